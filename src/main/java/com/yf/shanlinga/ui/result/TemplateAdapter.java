/*
 * Shows template generation results in a RecyclerView, one row per TemplateEntity, with newly
 * added entities placed first. The list comes from TemplateResultCache through loadResults, and
 * updateItem refreshes a single row from the same cache by task id. Each bind picks the title and
 * images by entity type, and picks the overlays and click behaviour by make state. Clicks route to
 * a make page or a play page, handing entities over through TemplateViewModel's companion before
 * navigating.
 */
package com.yf.shanlinga.ui.result;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ai.common.ui.utils.ErrorLogger;
import com.ai.common.ui.util.TimeFormatter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.yf.shanlinga.R;
import com.yf.shanlinga.databinding.MakeResultListItemBinding;
import com.yf.shanlinga.ui.data.DataTemplate;
import com.yf.shanlinga.ui.data.TemplateResultCache;
import com.yf.shanlinga.ui.data.remote.viewmodel.TemplateViewModel;
import com.yf.shanlinga.util.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

/**
 * 模板列表
 */
public final class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.ViewHolder> {
    /**
     * Backing list; it starts empty so getItemCount returns 0 before loadResults, and loadResults
     * replaces it wholesale rather than copying into it.
     */
    private ArrayList<DataTemplate.TemplateEntity> items = new ArrayList<>();

    /**
     * Keeps the inflated row binding so the binding code reaches the row views directly.
     */
    public final static class ViewHolder extends RecyclerView.ViewHolder {
        private final MakeResultListItemBinding binding;

        public ViewHolder(MakeResultListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final MakeResultListItemBinding getBinding() {
            return binding;
        }
    }

    public final void addItem(DataTemplate.TemplateEntity dataItems) {
        Intrinsics.checkNotNullParameter(dataItems, "dataItems");
        if (items != null) {
            // Inserting at index 0 puts the new entity at the top; the range change afterwards
            // rebinds every row, since all later positions shift by one.
            items.add(0, dataItems);
            notifyItemInserted(0);
            notifyItemRangeChanged(0, items.size());

        }
    }

    public final void loadResults() {
        ArrayList<DataTemplate.TemplateEntity> list = TemplateResultCache.getAllResults();
        Intrinsics.checkNotNullExpressionValue(list, "getAllResultList()");
        // The cache's list becomes the adapter's list itself, and notifyDataSetChanged redraws all
        // rows.
        this.items = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public TemplateAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        MakeResultListItemBinding binding = MakeResultListItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false
        );
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(\n               …      false\n            )");
        final TemplateAdapter.ViewHolder holder = new TemplateAdapter.ViewHolder(binding);
        return holder;
    }

    @Override
    public void onBindViewHolder(TemplateAdapter.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ErrorLogger.instance.logMessage("总数：" + this.items.size()+" position:"+ position);
        final DataTemplate.TemplateEntity item = this.items.get(position);
        // A null make time falls back to the current time, so a row without a time shows the
        // moment it was bound.
        holder.getBinding().timeTv.setText(TimeFormatter.INSTANCE.format(item.getMakeTime() == null ? System.currentTimeMillis() : item.getMakeTime(), "yyyy-MM-dd HH:mm:ss"));
        if (item.getType() == DataTemplate.TemplateEntity.TEXT_TYPE) {//文生
            holder.getBinding().title.setText("AI文生视频");
            //1002 生成成功
            if (item.getMakeState() == DataTemplate.TemplateEntity.MAKE_STATE_SUCCESS && !TextUtils.isEmpty(item.getVideoUrl())) {
                ImageView imageView1 = holder.getBinding().layoutBgImgView;
                Intrinsics.checkNotNullExpressionValue(imageView1, "holder.binding.layoutBgImgView");
                String videoUrl = item.getVideoUrl();
                Intrinsics.checkNotNull(videoUrl);
                ImageLoader.loadBackground(imageView1, videoUrl);
                ImageView imageView2 = holder.getBinding().imageView;
                Intrinsics.checkNotNullExpressionValue(imageView2, "holder.binding.imageView");
                String videoUrl2 = item.getVideoUrl();
                Intrinsics.checkNotNull(videoUrl2);
                ImageLoader.loadThumbnail(imageView2, videoUrl2);
            } else {
                ImageView imageView1 = holder.getBinding().layoutBgImgView;
                Intrinsics.checkNotNullExpressionValue(imageView1, "holder.binding.layoutBgImgView");
                ImageLoader.loadImage(imageView1, R.drawable.default_image1);
                // Resource id 0 clears the thumbnail, so a recycled row does not keep a previous
                // item's image.
                holder.getBinding().imageView.setImageResource(0);
            }
        } else {
            // Every non-text type is treated as image-to-video and loads both views from the image
            // URL, whatever its state.
            holder.getBinding().title.setText("AI图生视频");
            ImageView imageView3 = holder.getBinding().layoutBgImgView;
            Intrinsics.checkNotNullExpressionValue(imageView3, "holder.binding.layoutBgImgView");
            ImageLoader.loadImage(imageView3, item.getImageUrl());
            ImageView imageView4 = holder.getBinding().imageView;
            Intrinsics.checkNotNullExpressionValue(imageView4, "holder.binding.imageView");
            ImageLoader.loadCover(imageView4, item.getImageUrl());
        }
        //进度中
        if (item.getMakeState() == DataTemplate.TemplateEntity.MAKE_STATE_MAKING) {
            // Rows still in progress take no clicks.
            holder.getBinding().container.setOnClickListener(null);
            holder.getBinding().makingLayout.setVisibility(View.VISIBLE);
            holder.getBinding().makeFaileLayout.setVisibility(View.GONE);
        } else {
            //失败
            if (item.getMakeState() == DataTemplate.TemplateEntity.MAKE_STATE_FAILS) {
                holder.getBinding().container.setOnClickListener(null);
                holder.getBinding().makingLayout.setVisibility(View.GONE);
                holder.getBinding().makeFaileLayout.setVisibility(View.VISIBLE);
                // A failed row is retried through the remake button, not the row container.
                holder.getBinding().reMakeBtn.setOnClickListener(view -> openMakePage(item,view));
            } else {
                // Any state other than making or failed, including success, hides both overlays
                // and opens the player on click.
                holder.getBinding().makingLayout.setVisibility(View.GONE);
                holder.getBinding().makeFaileLayout.setVisibility(View.GONE);
                holder.getBinding().container.setOnClickListener(view -> openPlayPage(item,view));
            }
        }
    }

    /**
     * 更新项
     */
    public final void updateItem(String taskId) {
        // Scans for the first entity whose task id equals taskId and swaps in the cache's current
        // entity for that id; for ids [a,b,c] and taskId b, resultIndex is 1 and only row 1 is
        // redrawn. No match leaves the list untouched.
        Intrinsics.checkNotNullParameter(taskId, "taskId");
        if (this.items != null) {
            int find = -1;
            int resultIndex = 0;
            Iterator<DataTemplate.TemplateEntity> iterator = this.items.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    DataTemplate.TemplateEntity temp = iterator.next();
                    if (Intrinsics.areEqual(temp.getTaskId(), taskId)) {
                        find = 1;
                        resultIndex = this.items.indexOf(temp);
                        break;
                    }
                } else {
                    break;
                }
            }
            if (find != -1) {
                this.items.set(resultIndex, TemplateResultCache.getResult(taskId));
                notifyItemChanged(resultIndex);
            }
        }
    }

    /**
     * 打开编辑页面
     */
    private static final void openMakePage(final DataTemplate.TemplateEntity $this_apply, View it) {
        // The entity is stored in TemplateViewModel's companion before navigating to the make
        // route, so it is already set when the route opens.
        Intrinsics.checkNotNullParameter($this_apply, "$this_apply");
        TemplateViewModel.Companion.setTemplateEntity($this_apply);
        ARouter.getInstance().build("/module_pure/make_act").navigation();
    }

    /**
     * 打开播放页面
     */
    private static final void openPlayPage(final DataTemplate.TemplateEntity $this_apply, View it) {
        Intrinsics.checkNotNullParameter($this_apply, "$this_apply");
        // The index counts completed entries before the one whose task id matches: for completed
        // [x,y,z] and item y, x fails the test so index becomes 1, and y stops the loop. With no
        // match, the index ends at the list size.
        ArrayList<DataTemplate.TemplateEntity> list = TemplateResultCache.getCompletedResults();
        int index = 0;
        Iterator<DataTemplate.TemplateEntity> iterator = list.iterator();
        while (iterator.hasNext() && !Intrinsics.areEqual(iterator.next().getTaskId(), $this_apply.getTaskId())) {
            index++;
        }
        // The whole completed list is handed over, along with the start position, page 0 and
        // noMoreData set to true.
        TemplateViewModel.Companion.setTemplateEntities(list);
        ARouter.getInstance().build("/module_pure/play_page")
                .withInt("init_position", index)
                .withInt("page", 0)
                .withBoolean("noMoreData", true)
                .navigation();
    }
}
