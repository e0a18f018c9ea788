/*
 * Drives the sign-in screen's logic: it chooses what the view shows from the locally stored user,
 * turns a Google sign-in result into a UserModel registered with the server, and on sign-out
 * reports to the server and clears the stored user. currentUser holds the user loaded by
 * loadSavedUser, and sign-out uses it. Each flow starts with showProgress and reaches hideProgress
 * in its success or error callback. Server calls go through subscribe and service from
 * BasePresenter, with ResponseObserver callbacks.
 */
package com.app.infoligaindonesia.features.singin;

import com.app.infoligaindonesia.api.service.ResponseObserver;
import com.app.infoligaindonesia.api.model.UserModel;
import com.app.infoligaindonesia.base.BasePresenter;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class SingInPresenter extends BasePresenter<SingInView>
{
    private UserModel currentUser;

    public SingInPresenter(SingInView view)
    {
        super();
        // The view is attached here, so the view field is set before any other method uses it.
        attachView(view);
    }

    public void loadSavedUser()
    {
        // A null from the repository means no user is saved, which leads to the sign-in container.
        final UserModel user = view.getUserDataSource().getUser();

        if (user != null)
        {
            currentUser = user;

            view.showUserProfile(user);
            view.setSignInContainerVisible(false);
            view.setProfileContainerVisible(true);
        }
        else
        {
            view.setSignInContainerVisible(true);
            view.setProfileContainerVisible(false);
        }
    }

    public void handleSignInResult(Task<GoogleSignInAccount> task)
    {
        // Three failures lead to onSignInFailed: an unsuccessful task, an ApiException from
        // getResult, or a null account.
        if (task.isSuccessful())
        {
            try
            {
                GoogleSignInAccount account = task.getResult(ApiException.class);

                if (account != null)
                {
                    // The photo URL is turned into text with the "?sz=100" suffix added.
                    final UserModel user = new UserModel(
                            account.getId(),
                            account.getEmail(),
                            account.getDisplayName(),
                            account.getPhotoUrl() + "?sz=100",
                            1
                    );

                    signInUser(user);
                }
                else
                {
                    onSignInFailed();
                }
            }
            catch (ApiException e)
            {
                onSignInFailed();
            }
        }
        else
        {
            onSignInFailed();
        }
    }

    private void onSignInFailed()
    {
        view.showMessage("Gagal masuk dengan Google..");
        // This closes the dialog opened by onSignInClicked.
        view.hideProgress();
    }

    public void onSignInClicked()
    {
        view.showProgress("Sign In..");
        view.launchGoogleSignIn();
    }

    public void onSignOutClicked()
    {
        view.showProgress("Signing out..");
        view.signOutGoogle();
    }

    public void onGoogleSignedOut()
    {
        // The server logout and the local clearing happen only for a user that loadSavedUser
        // found.
        if (currentUser != null)
        {
            // The OK result is set before the server call, so the calling screen gets it even if
            // the logout request fails.
            view.setSignInResultOk();
            subscribe(service.logoutUser(currentUser.getAuthId(), currentUser.getEmail()),
                    new ResponseObserver<String>()
            {
                @Override
                public void onErrorMessage(String errorMessage)
                {
                    view.hideProgress();

                    // A null error text becomes an empty string before the toast is shown.
                    if (errorMessage == null) errorMessage = "";

                    view.showMessage(errorMessage);
                }

                @Override
                public void onNextItem(String successMessage)
                {
                    // The local user is cleared only after the server answers the logout.
                    view.getUserDataSource().clear();
                    view.hideProgress();
                }

                @Override
                public void onCompletedAction()
                {
                    // With the repository cleared, reloading switches the screen back to the
                    // sign-in container.
                    loadSavedUser();
                }
            });
        }
    }

    private void signInUser(final UserModel user)
    {
        subscribe(service.registerUser(user.getAuthId(),
                                    user.getName(),
                                    user.getEmail(),
                                    user.getImageUrl(),
                                    user.getLoginApp(),
                                    user.getRegisterDate()),
                new ResponseObserver<UserModel>()
        {
            @Override
            public void onNextItem(UserModel model)
            {
                // The server's insert id is copied into the local user before it is saved.
                user.setInsertId(model.getInsertId());

                view.getUserDataSource().saveUser(user);
                view.hideProgress();
            }

            @Override
            public void onErrorMessage(String errorMessage)
            {
                view.hideProgress();

                if (errorMessage == null) errorMessage = "";

                view.showMessage(errorMessage);
            }

            @Override
            public void onCompletedAction()
            {
                // The screen closes with an OK result once the registration stream completes.
                view.setSignInResultOk();
                view.closeScreen();
            }
        });
    }
}
