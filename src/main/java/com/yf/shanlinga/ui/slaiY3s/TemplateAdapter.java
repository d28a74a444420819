package com.yf.shanlinga.ui.slaiY3s;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yf.shanlinga.databinding.ItemTemplateBinding;
import com.yf.shanlinga.util.ImageLoader;
import com.yf.shanlinga.ui.data.DataTemplate;
import com.yf.shanlinga.ui.data.remote.viewmodel.TemplateViewModel;

import java.util.ArrayList;
import java.util.List;

import slaibWT.slaiz0Ry;

public final class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.BindingViewHolder> {
    private final slaibWT.slairSo.slaiFMa.slaindrL<slaiz0Ry> callback;
    private ArrayList<DataTemplate.TemplateEntity> items;

    public TemplateAdapter(slaibWT.slairSo.slaiFMa.slaindrL<slaiz0Ry> callback) {
        this.callback = callback;
        this.items = new ArrayList<>();
    }

    public final ArrayList<DataTemplate.TemplateEntity> getItems() {
        return this.items;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemTemplateBinding binding = ItemTemplateBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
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
            this.slaiTDhmr(this.getItemCount());
        }

    }

    @Override
    public void onBindViewHolder(TemplateAdapter.BindingViewHolder holder, int position) {
        ItemTemplateBinding binding = holder.getBinding();
        binding.description.setText(this.items.get(position).getDescription());
        TextView title = binding.title;
        title.getPaint().setFakeBoldText(true);
        title.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                TemplateViewModel.Companion.setTemplateEntity(TemplateAdapter.this.items.get(position));
                elleRio.slaiT73.slaiT73.slaiT73.slaiFMa.slaindrL.slainOoqX().slaiyQSaK("/module_pure/make_act").navigation();
            }
        });
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                slaibWT.slairSo.slaiFMa.slaindrL<slaiz0Ry> callback = TemplateAdapter.this.callback;
                if (callback != null) {
                    callback.slai3phkT();
                }

            }
        });
        String videoUrl = this.items.get(position).getVideoUrl();
        if (videoUrl != null) {
            ImageView coverView = binding.coverView;
            binding.playIcon.setVisibility(View.VISIBLE);
            ImageLoader.loadVideoCover(coverView, videoUrl, null, 0, 6, null);
        }

    }

    public static final class BindingViewHolder extends RecyclerView.ViewHolder {
        private final ItemTemplateBinding binding;

        public BindingViewHolder(ItemTemplateBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final ItemTemplateBinding getBinding() {
            return this.binding;
        }
    }
}
