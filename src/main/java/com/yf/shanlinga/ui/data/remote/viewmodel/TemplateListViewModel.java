/*
 * Holds the category list for a screen. loadTemplateList asks ReqManager for categories and
 * publishes either the parsed valid categories or an empty list into templateList, where observers
 * read it.
 */
package com.yf.shanlinga.ui.data.remote.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.yf.shanlinga.ui.data.DataCategory;
import com.yf.shanlinga.ui.data.remote.parser.CategoryListParser;
import com.yf.shanlinga.utils.network.ReqManager;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TemplateListViewModel extends ViewModel {
    private final MutableLiveData<List<DataCategory>> templateList;

    public TemplateListViewModel() {
        super();
        this.templateList = new MutableLiveData<>();
    }

    public final MutableLiveData<List<DataCategory>> getTemplateList() {
        return this.templateList;
    }

    public final void loadTemplateList() {
        ReqManager.INSTANCE.getCategoryList(new ReqManager.ReqCallback() {
            @Override
            public void onSuccess(String data) {
                CategoryListParser parser = new CategoryListParser(data);
                // LiveData's setValue must run on the main thread, so this relies on ReqManager
                // invoking the callback there. A parse failure escapes from this callback
                // unchecked.
                TemplateListViewModel.this.getTemplateList().setValue(parser.parseCategories());
            }

            @Override
            public void onFail(Throwable throwable, int code, String message) {
                // Observers get an empty list both on failure and when no category is valid, so an
                // empty list alone does not tell them which happened.
                super.onFail(throwable, code, message);
                // Fall back to an empty list on failure
                TemplateListViewModel.this.getTemplateList().setValue(CollectionsKt.emptyList());
            }
        });
    }
}
