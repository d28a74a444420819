/*
 * Holds a category's nullable id and name, with plain getters and setters and no validation.
 */
package com.yf.shanlinga.ui.data;

public final class DataCategory {
    private Long id;
    private String name;

    public final void setName(String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }

    public final void setId(Long id) {
        this.id = id;
    }

    public final Long getId() {
        return this.id;
    }

    /**
     * Null fields print as the text null.
     */
    public String toString() {
        return "DataCategory(id=" + this.id + ", name=" + this.name + ')';
    }
}
