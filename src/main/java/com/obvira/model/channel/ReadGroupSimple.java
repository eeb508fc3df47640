package com.obvira.model.channel;

/**
 * 悦读小组筛选项: the id sent as code= or level=, and the name shown.
 */
public class ReadGroupSimple {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
