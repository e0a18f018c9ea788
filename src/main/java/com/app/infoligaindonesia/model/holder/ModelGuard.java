package com.app.infoligaindonesia.model.holder;

import com.app.infoligaindonesia.api.model.Comment;

/**
 * {@link Comment} holder class that provides member access
 * to particular Comment model.
 * <p>The held comment's send status is set to -1 on construction.</p>
 */

public class ModelGuard {
    private Comment model;

    public ModelGuard(Comment model) {
        // Changes the caller's own comment object before storing it, so a null comment throws
        // here.
        model.setSendStatus(-1);
        this.model = model;
    }

    public Comment getModel() {
        return model;
    }
}
