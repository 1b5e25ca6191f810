/*
 * Routes taps from the home screen and its drawer to one of eight actions, chosen by the code
 * given at construction. The actions are sharing the store link, rating the app, e-mailing
 * feedback, buying the in-app product, opening the privacy policy, opening the developer's store
 * page, toggling the start drawer and opening DisturbActivity. Each branch reads the shared
 * HomeActivity, builds an intent or a billing request from it and returns, so nothing is kept
 * between taps.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import billing.BillingActivity;

import com.android.billingclient.api.BillingClient;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.HomeActivity;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.donotdisturb.DisturbActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import playbilling.SkuQueryParams;
import purchase.SkuDetailsHandler;

/**
 * One listener serves several home-screen controls; action picks what a tap does, and any
 * value outside 0 to 6 opens DisturbActivity.
 */
public final class HomeClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor and read on every click, so a given instance always performs the
     * same action.
     */
    public final int action;
    public final HomeActivity activity;

    public HomeClickListener(HomeActivity homeActivity, int action) {
        this.action = action;
        switch (action) {
            default:
                activity = homeActivity;
                break;
        }
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                HomeActivity homeActivity = activity;
                DrawerLayout drawerLayout = (DrawerLayout) homeActivity.getBinding().drawer;
                // the drawer that holds this item closes
                drawerLayout.closeDrawer(Gravity.START);
                // The shared text is the Play listing URL with this app's package name appended,
                // so it follows whatever package id is installed.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", Intrinsics.stringPlus("https://play.google.com/store/apps/details?id=", homeActivity.getPackageName()));
                homeActivity.startActivity(Intent.createChooser(intent, "Share Via"));
                return;
            }
            case 1: {
                Activity activity = this.activity;
                // The market: scheme opens the store app directly. The flags launch it as a
                // separate document task that is kept out of history, so Back returns here.
                Uri parse = Uri.parse(Intrinsics.stringPlus("market://details?id=", activity.getPackageName()));
                Intent intent = new Intent("android.intent.action.VIEW", parse);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    activity.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException notFound) {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(Intrinsics.stringPlus("http://play.google.com/store/apps/details?id=", activity.getPackageName()))));
                    return;
                }
            }
            case 2: {
                Activity feedbackActivity = this.activity;
                Intent intent = new Intent("android.intent.action.SEND");
                // The message/rfc822 type limits the chooser to apps that handle e-mail. The
                // subject is fixed and the body starts empty.
                intent.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@mail.example"});
                intent.putExtra("android.intent.extra.SUBJECT", "Speaking Clock Feedback");
                intent.putExtra("android.intent.extra.TEXT", "");
                intent.setType("message/rfc822");
                feedbackActivity.startActivity(Intent.createChooser(intent, "Choose an Email:"));
                return;
            }
            case 3: {
                BillingActivity billingActivity = this.activity;
                Intrinsics.checkNotNullParameter(billingActivity, "this$0");
                // Products can only be queried while the billing client is connected. The
                // connected flag is read from the BillingActivity that HomeActivity is used as.
                if (billingActivity.connected) {
                    // Builds a one-item list holding the single in-app product id and asks for its
                    // details asynchronously. SkuDetailsHandler, built with this activity,
                    // receives the result later.
                    ArrayList<String> list = new ArrayList<>();
                    list.add("renvevel_1");
                    ArrayList copy = new ArrayList(list);
                    BillingClient billingClient = billingActivity.getBillingClient();
                    SkuQueryParams params = new SkuQueryParams();
                    params.skuType = "inapp";
                    params.skuList = copy;
                    billingClient.querySkuDetailsAsync(params, new SkuDetailsHandler(billingActivity, billingActivity));
                    return;
                }
                // Without a connection this tap sends no query. It only logs and starts
                // connecting, with the activity passed to startConnection.
                Log.i("BillingTag", "getOldPurchases: Please try Again Later2");
                billingActivity.startConnection(billingActivity);
                return;
            }
            case 4: {
                Activity policyActivity = this.activity;
                Intent intent = new Intent("android.intent.action.VIEW");
                // Opens the privacy policy page with a plain VIEW intent and no catch around
                // startActivity, unlike the rating branch.
                intent.setData(Uri.parse("https://policy.example/privacy-policy.html"));
                policyActivity.startActivity(intent);
                return;
            }
            case 5: {
                Activity storeActivity = this.activity;
                Intent intent = new Intent("android.intent.action.VIEW");
                // Opens the developer's page on the Play Store by its web URL.
                intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                storeActivity.startActivity(intent);
                return;
            }
            case 6: {
                HomeActivity homeActivity = this.activity;
                DrawerLayout drawerLayout = (DrawerLayout) homeActivity.getBinding().drawer;
                boolean startOpen = drawerLayout.isDrawerOpen(Gravity.START);
                DrawerLayout toggledLayout = (DrawerLayout) homeActivity.getBinding().drawer;
                // The menu button opens the start drawer when it is closed and closes it when it is
                // open; closeDrawer throws IllegalArgumentException if there is no start drawer.
                if (!startOpen) {
                    toggledLayout.openDrawer(Gravity.START);
                    return;
                }
                toggledLayout.closeDrawer(Gravity.START);
                return;
            }
            default: {
                // Any code not matched above, including negative values and values above 6,
                // reaches this branch.
                Activity disturbActivity = this.activity;
                disturbActivity.startActivity(new Intent(disturbActivity, DisturbActivity.class));
                return;
            }
        }
    }
}
