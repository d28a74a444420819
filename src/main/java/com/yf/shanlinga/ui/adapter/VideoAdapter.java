/*
 * Binds template entries to one card layout, registered as item type 0. Each card loads the
 * entry's image and shows its description. It also has a bold make button, which stores the entry
 * in the template view model and then routes to the make screen.
 */
package com.yf.shanlinga.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yf.shanlinga.R;
import com.yf.shanlinga.util.ImageLoader;
import com.yf.shanlinga.ui.data.DataTemplate;
import com.yf.shanlinga.ui.data.remote.viewmodel.TemplateViewModel;

public final class VideoAdapter
        extends BaseMultiItemQuickAdapter<DataTemplate.TemplateEntity, BaseViewHolder> {
    public VideoAdapter() {
        super();
        addItemType(0, R.layout.video_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, DataTemplate.TemplateEntity item) {
        String imageUrl = item.getImageUrl();
        ImageLoader.loadImage((AppCompatImageView) holder.getView(R.id.image_view), imageUrl);
        ((TextView) holder.getView(R.id.desc_tv)).setText(String.valueOf(item.getDescription()));
        TextView makeButton = holder.getView(R.id.make_btn);
        // The bold look comes from the paint's fake-bold flag, so the view's typeface is left as
        // it is.
        makeButton.getPaint().setFakeBoldText(true);
        makeButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // The entry is stored before navigation starts, so it is already set by the time
                // the route opens.
                TemplateViewModel.Companion.setTemplateEntity(item);
                ARouter.getInstance().build("/module_pure/make_act").navigation();
            }
        });
    }
}
