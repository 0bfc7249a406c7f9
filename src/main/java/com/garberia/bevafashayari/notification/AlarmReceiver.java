/*
 * Posts one notification each time its broadcast arrives. onReceive picks a message, builds a
 * notification that opens MainActivity, and passes it to the system notification manager. The
 * message comes first from a JSON file in app-private storage, parsed into NotModel: a random
 * category supplies the title and a random status inside it supplies the text. If that file is
 * missing or yields nothing, a random line from a built-in list is used and the title is left
 * unchanged. The fields notificationTitle and notificationMessage carry the choice to
 * buildLocalNotification, so the message must be loaded before the builder is made.
 */
package com.garberia.bevafashayari.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;

import androidx.core.app.NotificationCompat;

import com.garberia.bevafashayari.MainActivity;
import com.garberia.bevafashayari.R;
import com.garberia.bevafashayari.models.NotModel;
import com.garberia.bevafashayari.utils.Utility;
import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Refilled from scratch by loadDefaultNotifications each time the fallback runs.
     */
    ArrayList<String> textList = new ArrayList();
    /**
     * Index into textList of the most recent fallback message.
     */
    int pos = 0;
    /**
     * Indices of the most recently chosen category and status from the JSON file.
     */
    private int posCategory = 0;
    private int posStatus = 0;
    /**
     * Overwritten in onReceive before any notification is built, so this default only shows if
     * buildLocalNotification is called on its own.
     */
    private String notificationMessage = "Get the latest hindi shayari daily";
    /**
     * Replaced whenever the JSON file supplies a category name, and it keeps that value for later
     * calls on the same instance.
     */
    private String notificationTitle = "Hindi Bewafa Shayari";

    private Context mContext;


    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        // Must run before buildLocalNotification, because the builder reads notificationMessage
        // and notificationTitle, which this call sets.
        notificationMessage = loadNotifications(context);
        Intent actIntent = new Intent(context, MainActivity.class);
        // If MainActivity is already in the task, the activities above it are cleared and it is
        // brought to the front instead of being stacked again.
        actIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With FLAG_UPDATE_CURRENT, a later alarm reuses the matching PendingIntent and replaces
        // its extras instead of creating another one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NotificationHelper.ALARM_TYPE_RTC, actIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = buildLocalNotification(context, pendingIntent);
        Notification notification = builder.build();
        NotificationManager notificationManager = NotificationHelper.getNotificationManager(context);
        // A fixed notification id means each alarm replaces the notification that is already
        // showing instead of adding another.
        notificationManager.notify(NotificationHelper.ALARM_TYPE_RTC, notification);
    }


    /**
     * Reads notificationTitle and notificationMessage as they stand, so a caller must set them
     * first, as onReceive does.
     */
    public NotificationCompat.Builder buildLocalNotification(Context context, PendingIntent pendingIntent) {

        // The channel id must name a registered notification channel for the notification to
        // appear on Android 8.0 and later. BigTextStyle shows the full message when expanded, and
        // auto-cancel dismisses the notification when it is tapped.
        return new NotificationCompat.Builder(context, "CH_ID_BEWAFA_SHAYARI")
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.ic_notification)
                .setContentTitle(notificationTitle)
                .setContentText(notificationMessage)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(notificationMessage)
                )
                .setAutoCancel(true);
    }


    /**
     * Returns a random status text and may set notificationTitle to that category's name. Only
     * I/O errors opening or closing the file (a missing file among them) are caught, so errors from
     * reading or parsing the JSON propagate to onReceive. Any null step falls through to the
     * built-in list.
     */
    private String loadNotifications(Context context)
    {
        try {
            // openFileInput throws FileNotFoundException, an IOException, when the file is absent,
            // so a missing file goes straight to the catch and then to the built-in list.
            FileInputStream fin = context.openFileInput("FILE_NOT.txt");
            if (fin != null) {
                // Opened only to see that the file is there; readFromFile reads it on its own.
                fin.close();

                //Loads the data via gson
                //Finds a random notification category
                //Use that notification's text
                String jsonModelString = Utility.readFromFile(context, "FILE_NOT");
                Gson gson = new Gson();
                // Gson returns null for empty input, which the check below routes to the built-in
                // list.
                NotModel notification = gson.fromJson(jsonModelString, NotModel.class);
                if(notification != null)
                {
                    ArrayList<NotModel.CategoryBean> notCatList = notification.getCategory();
                    // Passes the last valid index rather than the size, so a list of 3 categories
                    // passes 2.
                    posCategory = Utility.getRandomNum(notCatList.size()-1);
                    NotModel.CategoryBean notCat = notCatList.get(posCategory);
                    if(notCat != null)
                    {
                        // The title is set before the status list is checked. If the status list
                        // is null, the title still changes while the text falls back to the
                        // built-in list.
                        notificationTitle = notCat.getCategory_name();
                        ArrayList<NotModel.CategoryBean.StatusBean> notifications = notCat.getStatus();
                        if(notifications!= null)
                        {
                            // Same last-index convention: 5 statuses pass 4.
                            posStatus = Utility.getRandomNum(notifications.size()-1);
                            NotModel.CategoryBean.StatusBean status = notifications.get(posStatus);
                            return status.getStatus();
                        }
                    }
                }

            }
        } catch (IOException e) {
            // After logging, control falls through to the fallback below rather than leaving the
            // method.
            e.printStackTrace();
        }
        // Reached when the file is missing, closing it fails, or any of the null checks above
        // fails.
        return loadDefaultNotifications();
    }

    /**
     * Returns one fixed message at random and leaves notificationTitle unchanged, so the title is
     * whatever the field last held.
     */
    private String loadDefaultNotifications()
    {
        // Clearing first keeps the list from doubling on every fallback call on the same instance.
        textList.clear();
        textList.add("Write shayari on Photo");
        textList.add("Create Shayari Photo");
        textList.add("Send your shayari to us and we will add it in app");
        textList.add("अपनी शायरी हमें भेजे, हमे उसे इस ऍप में ऐड करेंगे");
        textList.add("शायरी फोटो बनाइये");
        textList.add("अपने फोटो पर शायरी लिखे");
        textList.add("क्या आपने अपनी शायरी हमें भेजी ?");
        textList.add("क्या आप चाहते है के आपकी शायरी हम इस ऍप में दिखाए ? तो आपकी शायरी हमे भेजे");
        textList.add("क्या आप अपने फोटो पे शायरी लिखना चाहते है ?");
        textList.add("Hiii, Nayi shayari aayi hai");
        textList.add("Dekho latest shayari");
        textList.add("Aajki shayari dekhi tumne ?");
        textList.add("Kya kar rahe ho ?");
        textList.add("Mujhe koi shayari bhejo na");
        textList.add("Aao kabhi haveli pe");
        textList.add("10 new shayaris added");
        textList.add("1000 new shayaris added");
        textList.add("530 new shayaris added");
        textList.add("Maine shayari add ki hai dekho");
        textList.add("Tum bhi apni shayari add kar sakte ho");
        textList.add("Shayari add karo aur shayar bano");
        textList.add("Aao shayari ki mehfil me");
        textList.add("Kya andaz hai aapka");
        textList.add("Aaj dil shayarana");
        textList.add("Chaliye to fir aaj bethte hai shayari ki jamavat karte hai");
        textList.add("Bahot hi khatarnak Bewafa shayari hai ye");
        textList.add("Aankho me aanshu aa jayenge ye shayari dekhke");
        textList.add("Tod diya usne dil mera");
        textList.add("Churake dil mera tod diya");
        textList.add("सिर्फ हम हैं उनके दिल में, ले डूबी ये गलतफहमी हमको।");
        textList.add("तुम्हारे चेहरे पर, ये जो मुस्कान है क्या कहें यही तो हमारी जान है।");
        textList.add("\u090f \u0926\u0930\u094d\u0926 \u0915\u0941\u091b \u0924\u094b \u0921\u093f\u0938\u094d\u0915\u093e\u0909\u0902\u091f \u0926\u0947, \u092e\u0948\u0902 \u0924\u0947\u0930\u093e \u0930\u094b\u095b \u0915\u093e \u0917\u094d\u0930\u093e\u0939\u0915 \u0939\u0942\u0901\u0964");
        textList.add("रात यूँ सांस रुक गयी मेरी, तू मुझे भूल गया हो जैसे।");
        textList.add("\u090f\u0915 \u0939\u093e\u0930 \u0938\u0947 \u0915\u094b\u0908 \u095e\u0958\u0940\u0930 \u0914\u0930 \u090f\u0915 \u091c\u0940\u0924 \u0938\u0947 \u0915\u094b\u0908 \u0938\u093f\u0915\u0902\u0926\u0930 \u0928\u0939\u0940\u0902 \u092c\u0928\u0924\u093e\u0964");
        textList.add("वो मेरी आखिरी सरहद हो जैसे सोच जाती ही नहीं उससे आगे।");
        textList.add("वो आईना देख मुस्कुरा के बोली बेमौत मरेगा मुझ पर मरने वाला।");
        textList.add("\u092f\u093e\u0926\u0947\u0902 \u0915\u094d\u092f\u094b\u0902 \u0928\u0939\u0940\u0902 \u092c\u093f\u091b\u0921\u093c \u091c\u093e\u0924\u0940, \u0932\u094b\u0917 \u0924\u094b \u092a\u0932 \u092e\u0947\u0902 \u092c\u093f\u091b\u0921\u093c \u091c\u093e\u0924\u0947 \u0939\u0948\u0902\u0964");
        textList.add("\u091a\u0932\u094b \u092e\u0930 \u091c\u093e\u0924\u0947 \u0939\u0948\u0902 \u0924\u0941\u092e \u092a\u0930, \u092c\u0924\u093e\u0913 \u0926\u092b\u093c\u0928 \u0915\u0930\u094b\u0917\u0947 \u0938\u0940\u0928\u0947 \u092e\u0947\u0902\u0964");
        textList.add("काश ऐसी भी हवा चले, कौन किसका है पता तो चले।");
        textList.add("कहा जख्म खोल बैठा पगले ये शहर नमक का है।");
        textList.add("\u0928\u091c\u093c\u0930 \u0905\u0902\u0926\u093e\u091c\u093c \u0915\u0930\u0924\u0947 \u0939\u0948 \u0935\u094b, \u092e\u0924\u0932\u092c \u0939\u092e \u0928\u091c\u093c\u0930 \u092e\u0947\u0902 \u0924\u094b \u0939\u0948\u0964");
        textList.add("शोर करती है जब भी खामोशी भीड मे जा के बैठ जाता हुं !!");
        textList.add("रात युं सांस रुक गयी मेरी, तु मुझे भुल गया हो जैसे !!");
        textList.add("दूरियां भी क्या क्या करा देती हैं कोई याद बन गयाकोई ख्वाब !!");
        textList.add("बात उन्हीं की होती है, जिनमें कोई बात होती है !!");
        textList.add("मुझको मुझमे जगह नहीं मिलती, वो है मौजूद मुझमे इस कदर !!");
        textList.add("\u092f\u093e\u0926\u0947\u0902 \u0915\u094d\u092f\u094b\u0902 \u0928\u0939\u0940\u0902 \u092c\u093f\u091b\u0921\u093c \u091c\u093e\u0924\u0940, \u0932\u094b\u0917 \u0924\u094b \u092a\u0932 \u092e\u0947\u0902 \u092c\u093f\u091b\u0921\u093c \u091c\u093e\u0924\u0947 \u0939\u0948\u0902\u0964");
        textList.add("सारी दुनिया को दिखा दो अपना गम");
        textList.add("दिखा दो अपने दिल का दर्द सबको");
        textList.add("बता दो उस बेवफा को की कितना प्यार करते हो तुम उससे");
        textList.add("धोखा मिला है प्यार में दिखा दो सारी दुनिया को");
        textList.add("\u0926\u093f\u0916\u093e \u0926\u094b \u0905\u092a\u0928\u0947 \u0926\u093f\u0932 \u092e\u0947\u0902 \u091b\u0941\u092a\u093e \u0939\u0941\u0906 \u0926\u0930\u094d\u0926 \u0915\u093e \u0924\u0942\u095e\u093e\u0928");
        textList.add("बता दो उसे की इंतजार कर रहे हो आप उसका");
        textList.add("\u0924\u095c\u092a \u0930\u0939\u0947 \u0939\u094b \u0909\u0938\u0915\u0940 \u092f\u093e\u0926\u094b\u0902 \u092e\u0947\u0902 ? \u092c\u0924\u093e \u0926\u094b \u0909\u0938\u0947 \u0936\u093e\u092f\u0930\u0940 \u0938\u0947");
        textList.add("ब्रेकअप हो गया ? बता दो दुनिया को की प्यार न करे");
        textList.add("क्या आपको भी मिला कोई बेवफा ? देखिये ये शायरी");
        textList.add("कर रहे किसी का इंतजार? बताइये इस शायरी से");
        textList.add("गुजर रहे है दिन रात किसी की यादों में - शायरी");

        // The list holds 58 entries, so this passes 57, the last valid index.
        pos = Utility.getRandomNum(textList.size()-1);

        return textList.get(pos);
    }

}
