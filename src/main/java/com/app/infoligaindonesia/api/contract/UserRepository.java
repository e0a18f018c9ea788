/*
 * Declares the user store: a list view of UserModel, plus one user read with getUser and written
 * with saveUser.
 */
package com.app.infoligaindonesia.api.contract;

import com.app.infoligaindonesia.api.model.UserModel;
import com.app.infoligaindonesia.base.ItemListView;

public interface UserRepository extends ItemListView<UserModel> {

    /**
     * A single UserModel, separate from the inherited item list.
     */
    UserModel getUser();

    void saveUser(UserModel user);
}
