/*
 * Hosts the Google sign-in screen as the passive view of SingInPresenter. It sends button clicks
 * to the presenter, runs the Google sign-in intent and the sign-out call, and passes their results
 * back to the presenter, which decides what to show. The presenter's first call, loadSavedUser,
 * chooses between the sign-in and profile containers based on the locally stored user.
 * setupListeners runs before loadSavedUser, so the listeners and the progress dialog already exist
 * when the presenter starts calling the view. Views are looked up once and then kept in a map
 * keyed by id.
 */
package com.app.infoligaindonesia.features.singin;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.api.contract.UserRepository;
import com.app.infoligaindonesia.api.model.UserModel;
import com.app.infoligaindonesia.base.BaseResultActivity;
import com.app.infoligaindonesia.data.source.local.LocalSourceHolder;
import com.bumptech.glide.Glide;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;

public final class SingInActivity extends BaseResultActivity<SingInPresenter> implements SingInView
{
    /**
     * This code links the launch in launchGoogleSignIn to the result in onResultReceived. As a
     * constant final field it can also be used as a switch case label.
     */
    private final int signInRequestCode = 101;
    private ProgressDialog progressDialog;

    private GoogleSignInOptions signInOptions;
    private GoogleSignInClient googleClient;

    /**
     * The map is created lazily by findViewCached.
     */
    private HashMap<Integer, View> viewCache;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sing_in);

        setupListeners();
        setupGoogleSignIn();

        // This runs last, after the listeners and the Google client exist, so the first container
        // visibility comes from the stored user.
        presenter.loadSavedUser();
    }

    @Override
    protected SingInPresenter createPresenter()
    {
        return new SingInPresenter(this);
    }

    private void setupGoogleSignIn()
    {
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(
            GoogleSignInOptions.DEFAULT_SIGN_IN
        );

        // Asking for the email means the account returned later carries the email address that the
        // presenter puts into the UserModel.
        builder.requestEmail();
        signInOptions = builder.build();

        // The same client is used both for the sign-in intent and for signOut.
        googleClient = GoogleSignIn.getClient(this, signInOptions);
    }

    private void setupListeners()
    {
        findViewCached(R.id.btn_sign_in).setOnClickListener(
            new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    presenter.onSignInClicked();
                }
            }
        );

        findViewCached(R.id.btn_sign_out).setOnClickListener(
            new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    presenter.onSignOutClicked();
                }
            }
        );

        final TextView tvTerms = (TextView) findViewCached(R.id.tv_terms);
        // LinkMovementMethod makes links inside the terms text respond to taps.
        tvTerms.setMovementMethod(LinkMovementMethod.getInstance());

        progressDialog = new ProgressDialog(this);
        // The dialog cannot be cancelled by the user, so it stays until the presenter calls
        // hideProgress.
        progressDialog.setCancelable(false);
    }

    @Override
    public UserRepository getUserDataSource()
    {
        // The presenter reads, saves and clears the user through this shared local source.
        return LocalSourceHolder.instance.getProvider();
    }

    @Override
    public void setSignInContainerVisible(boolean isVisible)
    {
        findViewCached(R.id.container_sing_in).setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setProfileContainerVisible(boolean isVisible)
    {
        findViewCached(R.id.container_profile).setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showProgress(String message)
    {
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    @Override
    public void hideProgress()
    {
        progressDialog.dismiss();
    }

    @Override
    public void showUserProfile(UserModel user)
    {
        Glide.with(this)
             .load(user.getImageUrl())
             .into((CircleImageView) findViewCached(R.id.img_user));

        final TextView tvUserName = (TextView) findViewCached(R.id.tv_user_name);
        tvUserName.setText(user.getName());
    }

    @Override
    public void launchGoogleSignIn()
    {
        Intent intent = googleClient.getSignInIntent();
        startActivityForResult(intent, signInRequestCode);
    }

    @Override
    public void signOutGoogle()
    {
        googleClient.signOut()
                    .addOnCompleteListener(new OnCompleteListener<Void>()
                        {
                            @Override
                            public void onComplete(Task<Void> task)
                            {
                                // The presenter is called once the sign-out task completes,
                                // whether it succeeded or not.
                                presenter.onGoogleSignedOut();
                            }
                        }
                    );
    }

    @Override
    public void setSignInResultOk()
    {
        setResult(RESULT_OK);
    }

    @Override
    public void showMessage(String message)
    {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void closeScreen()
    {
        finish();
    }

    @Override
    public void onResultReceived(int requestCode, int resultCode, Intent data)
    {
        super.onResultReceived(requestCode, resultCode, data);

        switch (requestCode)
        {
            // Request codes other than the sign-in code are ignored here.
            case signInRequestCode:
                Task<GoogleSignInAccount> task
                        = GoogleSignIn.getSignedInAccountFromIntent(data);
                presenter.handleSignInResult(task);

                break;
        }
    }

    public View findViewCached(int id)
    {
        if (viewCache == null) viewCache = new HashMap<>();

        View view = viewCache.get(id);
        // The first lookup of an id goes to findViewById and stores the view, so later calls
        // return the stored view. A null result is stored too, so that id is looked up again on
        // the next call.
        if (view == null)
        {
            view = findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }
}
