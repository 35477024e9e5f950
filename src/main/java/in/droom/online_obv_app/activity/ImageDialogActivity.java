/*
 * Shows one image full screen with a shared-element transition from the ImageView that was tapped.
 * The static setShowOnClick overloads attach a click listener that starts this activity. The
 * listener passes either a drawable resource id or an image URL, plus the transition name.
 * onCreate reads those extras back, shows the resource directly or loads the URL with Glide, and
 * closes with the reverse transition on a tap anywhere or on back.
 */
package in.droom.online_obv_app.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.transition.Explode;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.base.BaseActivity;

public class ImageDialogActivity extends AppCompatActivity {

    public static void setShowOnClick(final BaseActivity activity, final ImageView img, final String transitionName,
                                      final String imgURL) {
        // Passing 0 as resId makes create send the URL extra instead.
        create(activity, img, transitionName, 0, imgURL);
    }

    public static void setShowOnClick(final BaseActivity activity, final ImageView img, final String transitionName,
                                      final int resId) {
        create(activity, img, transitionName, resId, null);
    }

    private static void create(final BaseActivity activity, final ImageView img, final String transitionName,
                               final int resId, final String imgURL) {
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The source view gets its name at click time so that it matches the name given to
                // makeSceneTransitionAnimation and set on the target in onCreate; without a match
                // no shared-element animation plays.
                img.setTransitionName(transitionName);
                Intent intent = new Intent(activity, ImageDialogActivity.class);
                // A positive id takes precedence; otherwise the URL extra is sent.
                if (resId > 0) {
                    intent.putExtra("id", resId);
                } else {
                    intent.putExtra("url", imgURL);
                }
                intent.putExtra("transition_name", transitionName);
                ActivityOptionsCompat options = ActivityOptionsCompat
                        .makeSceneTransitionAnimation(activity, img, transitionName);

                activity.startActivity(intent, options.toBundle());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        (getWindow()).requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        getWindow().setEnterTransition(new Explode());
        getWindow().setExitTransition(new Explode());

        setContentView(R.layout.activity_image_dialog);

        ImageView img = findViewById(R.id.img);
        findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                supportFinishAfterTransition();
            }
        });

        img.setTransitionName(getIntent().getStringExtra("transition_name"));

        // 0 is the default when no id extra was sent, which routes to the URL branch.
        int resId = getIntent().getIntExtra("id", 0);
        if (resId > 0) {
            img.setImageResource(resId);
        } else {
            String imgURL = getIntent().getStringExtra("url");
            // The enter transition waits until Glide reports success or failure, so the shared
            // element animates with the image in place. Both listener paths restart it, so a
            // failed load does not leave it postponed.
            supportPostponeEnterTransition();
            try {
                Glide.with(this).load(imgURL).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        supportStartPostponedEnterTransition();
                        // Returning false lets Glide carry on and apply its own result or error
                        // handling to the view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        supportStartPostponedEnterTransition();
                        return false;
                    }
                }).into(img);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }
}
