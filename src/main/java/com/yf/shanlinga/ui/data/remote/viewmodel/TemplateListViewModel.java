package com.yf.shanlinga.ui.data.remote.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.yf.shanlinga.ui.data.Category;
import com.yf.shanlinga.ui.data.remote.parser.CategoryListParser;
import com.yf.shanlinga.utils.network.ReqManager;

import java.util.List;

import slaibWT.slaiqbZ.slaijX8g;

public final class TemplateListViewModel extends ViewModel {
    private final MutableLiveData<List<Category>> templateList;

    public TemplateListViewModel() {
        super();
        this.templateList = new MutableLiveData<>();
    }

    public final MutableLiveData<List<Category>> getTemplateList() {
        return this.templateList;
    }

    public final void loadTemplateList() {
        ReqManager.INSTANCE.fetchCategories(new ReqManager.Callback() {
            @Override
            public void onSuccess(String data) {
                CategoryListParser parser = new CategoryListParser(data);
                TemplateListViewModel.this.getTemplateList().setValue(parser.parseCategories());
            }

            @Override
            public void onError(Throwable throwable, int code, String message) {
                super.onError(throwable, code, message);
                // Fall back to an empty list on failure
                TemplateListViewModel.this.getTemplateList().setValue(slaijX8g.slai1ldQk());
            }
        });
    }
}
