package com.obvira.model.form;

import java.io.Serializable;

/**
 * Base of the references to other entities (GoodsRef).
 */
public class EntityRef implements Serializable {
}
