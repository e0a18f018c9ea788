/*
 * Lists the screen operations SingInPresenter calls on its view: user repository access, container
 * visibility, the progress dialog, Google sign-in and sign-out, messages, the screen result and
 * closing.
 */
package com.app.infoligaindonesia.features.singin;

import com.app.infoligaindonesia.api.contract.UserRepository;
import com.app.infoligaindonesia.api.model.UserModel;

public interface SingInView
{
    UserRepository getUserDataSource();

    void setSignInContainerVisible(boolean isVisible);
    void setProfileContainerVisible(boolean isVisible);

    void showProgress(String message);
    void hideProgress();
    void showUserProfile(UserModel user);

    void launchGoogleSignIn();
    void signOutGoogle();
    void setSignInResultOk();
    void showMessage(String message);

    void closeScreen();
}
