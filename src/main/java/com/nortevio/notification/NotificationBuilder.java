package com.nortevio.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * Displays a message as a system notification. Subclasses fill in the builder (icon, texts) in
 * createBuilder; a tap opens NotificationClickActivity with the message, which hands it to the
 * click listener of NotificationHelper.
 */
public abstract class NotificationBuilder<T extends NotificationMessage> implements NotificationDisplayer<T> {

    static final String CHANNEL_ID = "notification";

    protected Context context;

    public NotificationBuilder(Context context) {
        this.context = context.getApplicationContext();
    }

    protected NotificationCompat.Builder createBuilder(T message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getApplicationInfo().loadLabel(context.getPackageManager());
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
            // Creating a channel that exists already changes nothing.
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID);
    }

    /** The tap intent; each message gets its own request code so that its extras are kept. */
    protected PendingIntent createPendingIntent(T message) {
        Intent intent = new Intent(context, NotificationClickActivity.class);
        if (message instanceof Parcelable) {
            intent.putExtra(message.getClass().getSimpleName(), (Parcelable) message);
        }
        return PendingIntent.getActivity(context, message.getNotificationId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public boolean shouldHandle(T message) {
        return true;
    }

    @Override
    public void display(T message) {
        NotificationCompat.Builder builder = createBuilder(message);
        builder.setContentIntent(createPendingIntent(message));
        NotificationManagerCompat.from(context).notify(message.getNotificationId(), builder.build());
    }
}
