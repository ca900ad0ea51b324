/*
 * run shows the main push as notification id 1, titled with the app's label, with the text of the
 * current push config g.c_4 and the image address g.b. The static a builds and posts any
 * notification; the opt push calls it with id 2. The two therefore appear separately, and each
 * replaces only an earlier one of its own id.
 */
package c.g.a.g;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.zenratra.utils.DLog;
import com.zenratra.utils.ImgLoader;

import java.io.File;

/** Shows the push: a notification that opens the app, with the chosen image when it is cached. */
public class f_2 implements Runnable {
    private static final String CHANNEL = "adboost_push";
    private final Context context;

    public f_2(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // An app without a launcher activity gets a bare intent limited to its own package.
        if (open == null) {
            open = new Intent().setPackage(context.getPackageName());
        }
        a(context, 1, String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager())), g.c_4.e,
                open, g.b);
    }

    /** Posts notification id with the text; a tap starts open. */
    public static void a(Context context, int id, String title, String text, Intent open, String imageUrl) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // From API 26 a notification needs a channel; creating one again with the same id adds no
        // second channel.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        // The activity is started from outside any activity, which needs a new task.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.star_on)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // Only an image ImgLoader already has on disk is shown; nothing is downloaded here.
        File image = TextUtils.isEmpty(imageUrl) ? null : ImgLoader.getInstance().file(imageUrl);
        if (image != null && image.exists()) {
            builder.setLargeIcon(BitmapFactory.decodeFile(image.getPath()));
        }
        DLog.d("push show " + id + ": " + title + " / " + text);
        manager.notify(id, builder.build());
    }
}
