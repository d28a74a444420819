/*
 * Models a page of templates for a multi-type list. DataTemplate carries a list of TemplateEntity
 * items plus tag, total and pageSize values. Both classes report an item type through
 * MultiItemEntity, so a multi-item adapter can pick a layout per row. TemplateEntity also tracks
 * one make job, identified by taskId, whose progress is recorded as a MAKE_STATE_ code through
 * setMakeState. All setters accept null or any int without checks.
 */
package com.yf.shanlinga.ui.data;

import androidx.annotation.Keep;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DataTemplate implements MultiItemEntity {
    /**
     * Excluded from code shrinking, and Serializable, since instances are held in the map that
     * TemplateResultCache persists.
     */
    @Keep
    public static final class TemplateEntity implements MultiItemEntity, Serializable {
        /**
         * Companion has no members, so this instance carries no behaviour.
         */
        public static final Companion Companion = new Companion(null);
        /**
         * TEXT_TYPE and IMAGE_TYPE are values for type, not for itemType; the constructor starts
         * type at TEXT_TYPE.
         */
        public static final int IMAGE_TYPE = 2;
        /**
         * Codes for makeState: a new entity starts at MAKE_STATE_NULL (1000); TemplateResultCache
         * reports MAKE_STATE_MAKING (1001) entries as pending ids and MAKE_STATE_SUCCESS (1002)
         * entries as completed results.
         */
        public static final int MAKE_STATE_FAILS = 1003;
        public static final int MAKE_STATE_MAKING = 1001;
        public static final int MAKE_STATE_NULL = 1000;
        public static final int MAKE_STATE_SUCCESS = 1002;
        public static final int TEXT_TYPE = 1;
        private Long categoryId;
        private String description;
        private Long id;
        private String imageUrl;
        private boolean isHasWaterMark;
        /**
         * View type fixed at construction, kept apart from type, which has a setter.
         */
        private final int itemType;
        private String ratio;
        private int makeState;
        private Long makeTime;
        private String taskId;
        private int type;
        private String videoUrl;

        public static final class Companion {
            private Companion() {
            }

            /**
             * The marker argument is ignored and only gives this constructor a distinct signature.
             */
            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }

        /**
         * Passes mask 1, so itemType becomes 0: new TemplateEntity() yields itemType 0, type 1,
         * ratio "16:9", makeState 1000 and makeTime 0.
         */
        public TemplateEntity() {
            this(0, 1, null);
        }

        /**
         * Ids, URLs, description, categoryId and taskId stay null and isHasWaterMark stays false
         * until set.
         */
        public TemplateEntity(int itemType) {
            this.itemType = itemType;
            this.type = TEXT_TYPE;
            this.ratio = "16:9";
            this.makeState = MAKE_STATE_NULL;
            this.makeTime = 0L;
        }

        // Bit 0 of mask set means itemType falls back to 0.
        public TemplateEntity(int itemType, int mask, DefaultConstructorMarker marker) {
            // For example, (3, 0, null) keeps itemType 3, while any odd mask such as 1 or 3 gives
            // 0.
            this((mask & 1) != 0 ? 0 : itemType);
        }

        public final Long getCategoryId() {
            return this.categoryId;
        }

        public final String getDescription() {
            return this.description;
        }

        public final Long getId() {
            return this.id;
        }

        public final String getImageUrl() {
            return this.imageUrl;
        }

        @Override
        public int getItemType() {
            return this.itemType;
        }

        public final int getMakeState() {
            return this.makeState;
        }

        public final Long getMakeTime() {
            return this.makeTime;
        }

        public final String getRatio() {
            return this.ratio;
        }

        public final String getTaskId() {
            return this.taskId;
        }

        public final int getType() {
            return this.type;
        }

        public final String getVideoUrl() {
            return this.videoUrl;
        }

        public final boolean isHasWaterMark() {
            return this.isHasWaterMark;
        }

        public final void setCategoryId(Long categoryId) {
            this.categoryId = categoryId;
        }

        public final void setDescription(String description) {
            this.description = description;
        }

        public final void setHasWaterMark(boolean isHasWaterMark) {
            this.isHasWaterMark = isHasWaterMark;
        }

        public final void setId(Long id) {
            this.id = id;
        }

        public final void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public final void setMakeState(int makeState) {
            this.makeState = makeState;
        }

        public final void setMakeTime(Long makeTime) {
            this.makeTime = makeTime;
        }

        public final void setRatio(String ratio) {
            this.ratio = ratio;
        }

        public final void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public final void setType(int type) {
            this.type = type;
        }

        public final void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }

    /**
     * Null until setEntities is called; the getter returns the same list object that was set, so
     * changes made through either side show in both.
     */
    private List<TemplateEntity> entities;
    private final int itemType;
    /**
     * tag, total and pageSize start null and change only through their setters.
     */
    private Integer tag;
    private Integer total;
    private Integer pageSize;

    public DataTemplate(int itemType) {
        this.itemType = itemType;
    }

    // Bit 0 of mask set means itemType falls back to 0.
    public DataTemplate(int itemType, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : itemType);
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }

    public final List<TemplateEntity> getEntities() {
        return this.entities;
    }

    public final Integer getTag() {
        return this.tag;
    }

    // Does nothing.
    public final void resetTag(Integer tag) {
    }

    public final void setEntities(List<TemplateEntity> entities) {
        this.entities = entities;
    }

    public final void setTag(Integer tag) {
        this.tag = tag;
    }

    public final Integer getTotal() {
        return this.total;
    }

    public final void setTotal(Integer total) {
        this.total = total;
    }

    public final Integer getPageSize() {
        return this.pageSize;
    }

    public final void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
