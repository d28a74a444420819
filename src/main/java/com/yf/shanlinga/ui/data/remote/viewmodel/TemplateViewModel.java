/*
 * Loads one page of templates for a category and publishes the parsed DataTemplate to
 * templateLiveData, or an empty DataTemplate on failure. Separately, static fields hold a chosen
 * template and a template list. Any code can set and read these through the static accessors or
 * Companion, independent of any ViewModel instance.
 */
package com.yf.shanlinga.ui.data.remote.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.yf.shanlinga.ui.data.DataTemplate;
import com.yf.shanlinga.ui.data.remote.parser.TemplateParser;
import com.yf.shanlinga.utils.network.ReqManager;

import java.util.List;

public final class TemplateViewModel extends ViewModel {
    private final MutableLiveData<DataTemplate> templateLiveData;
    /**
     * Static, so it outlives every instance and stays null until something sets it. Nothing here
     * clears it.
     */
    private static List<DataTemplate.TemplateEntity> templateEntities;
    /**
     * Every request asks for pages of 10 templates.
     */
    private static final int pageSize;
    public static final Companion Companion = new Companion();
    private static DataTemplate.TemplateEntity templateEntity;

    static {
        pageSize = 10;
    }

    public TemplateViewModel() {
        super();
        this.templateLiveData = new MutableLiveData<>();
    }

    public final void loadTemplates(long categoryId, int page) {
        // page is passed through unchanged; only the page size is fixed here.
        ReqManager.INSTANCE.getTemplateList(categoryId, page, TemplateViewModel.pageSize, new ReqManager.ReqCallback() {
            @Override
            public void onSuccess(String data) {
                TemplateParser parser = new TemplateParser(data);
                TemplateViewModel.this.getTemplateLiveData().setValue(parser.parseTemplate());
            }

            @Override
            public void onFail(Throwable throwable, int code, String message) {
                super.onFail(throwable, code, message);
                // A failure publishes a fresh DataTemplate rather than null. Observers need no
                // null check, but they cannot tell a failure from an empty page by value alone.
                TemplateViewModel.this.getTemplateLiveData().setValue(new DataTemplate(0, 1, null));
            }
        });
    }

    public static final List getTemplateEntities() {
        return TemplateViewModel.templateEntities;
    }

    public static final void setTemplateEntity(DataTemplate.TemplateEntity value) {
        TemplateViewModel.templateEntity = value;
    }

    public static final DataTemplate.TemplateEntity getTemplateEntity() {
        return TemplateViewModel.templateEntity;
    }

    public static final void setTemplateEntities(List value) {
        TemplateViewModel.templateEntities = value;
    }

    public final MutableLiveData<DataTemplate> getTemplateLiveData() {
        return this.templateLiveData;
    }

    /**
     * Forwards each call to the matching static accessor, so reads and writes through Companion
     * and through the class share the same two fields.
     */
    public static final class Companion {

        private Companion() {
            super();
        }

        public final void setTemplateEntity(DataTemplate.TemplateEntity value) {
            TemplateViewModel.setTemplateEntity(value);
        }

        public final DataTemplate.TemplateEntity getTemplateEntity() {
            return TemplateViewModel.getTemplateEntity();
        }

        public final void setTemplateEntities(List<DataTemplate.TemplateEntity> value) {
            TemplateViewModel.setTemplateEntities(value);
        }

        public final List<DataTemplate.TemplateEntity> getTemplateEntities() {
            return TemplateViewModel.getTemplateEntities();
        }
    }
}
