package com.yf.shanlinga.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.yf.shanlinga.databinding.MakeResultPlayItemBinding;
import com.yf.shanlinga.util.ImageLoader;
import com.yf.shanlinga.ui.data.DataTemplate;
import com.yf.shanlinga.ui.data.remote.viewmodel.TemplateViewModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.BindingViewHolder> {
    private final Function0<Unit> callback;
    private ArrayList<DataTemplate.TemplateEntity> items;

    public TemplateAdapter(Function0<Unit> callback) {
        this.callback = callback;
        this.items = new ArrayList<>();
    }

    public final ArrayList<DataTemplate.TemplateEntity> getItems() {
        return this.items;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MakeResultPlayItemBinding binding = MakeResultPlayItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new TemplateAdapter.BindingViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final void addItems(List<DataTemplate.TemplateEntity> dataItems) {
        ArrayList<DataTemplate.TemplateEntity> items = this.items;
        if (items != null) {
            items.addAll(dataItems);
            this.notifyItemRangeInserted(this.getItemCount() - dataItems.size(), dataItems.size());
        }

    }

    @Override
    public void onBindViewHolder(TemplateAdapter.BindingViewHolder holder, int position) {
        MakeResultPlayItemBinding binding = holder.getBinding();
        binding.desc.setText(this.items.get(position).getDescription());
        TextView makeButton = binding.makeBtn;
        makeButton.getPaint().setFakeBoldText(true);
        makeButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                TemplateViewModel.Companion.setTemplateEntity(TemplateAdapter.this.items.get(position));
                ARouter.getInstance().build("/module_pure/make_act").navigation();
            }
        });
        binding.save.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                Function0<Unit> callback = TemplateAdapter.this.callback;
                if (callback != null) {
                    callback.invoke();
                }

            }
        });
        String videoUrl = this.items.get(position).getVideoUrl();
        if (videoUrl != null) {
            ImageView coverView = binding.firstImg;
            binding.firstFrame.setVisibility(View.VISIBLE);
            ImageLoader.loadVideoCover(coverView, videoUrl);
        } else {
            // 复用的行不保留上一条的封面
            Glide.with(binding.firstImg).clear(binding.firstImg);
        }

    }

    public static final class BindingViewHolder extends RecyclerView.ViewHolder {
        private final MakeResultPlayItemBinding binding;

        public BindingViewHolder(MakeResultPlayItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final MakeResultPlayItemBinding getBinding() {
            return this.binding;
        }
    }
}
