package com.app.infoligaindonesia.model.holder;

import com.app.infoligaindonesia.api.model.Comment;

/**
 * {@link Comment} holder class that provides member access
 * to particular Comment model.
 */

public class ModelWrapper {
    private Comment model;

    /**
     * Keeps the given comment as passed; a null comment is stored without a check.
     */
    public ModelWrapper(Comment model) {
        this.model = model;
    }

    public Comment getModel() {
        return model;
    }
}
