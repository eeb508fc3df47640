/*
 * Reuses ArticleBean.BrianData as its payload, so the list and detail responses share one article
 * shape.
 */
package com.obvira.model.channel;

import com.obvira.model.base.BaseModel;

/**
 * 文章详情: one article in data.
 */
public class ArticleDetilBean extends BaseModel {
    private ArticleBean.BrianData data;

    public ArticleBean.BrianData getData() {
        return data;
    }
}
