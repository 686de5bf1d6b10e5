// Stand-in for the B4A FirebaseNotifications library (not served by any registry), written from the app's call sites: no Google service is contacted; a push message arrives as an Intent whose String extras are its data.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.UUID;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class FirebaseNotificationsService {

    public static class FirebaseMessageWrapper {
        /** The topics subscribed to in this process. */
        public static final ArrayList<String> topics = new ArrayList<String>();
        private static String token;
        private BA ba;
        private String eventName;

        public void Initialize(BA ba, String eventName) {
            this.ba = ba;
            this.eventName = eventName.toLowerCase(BA.cul);
        }

        /** This device's token, made once. */
        public String getToken() {
            synchronized (FirebaseMessageWrapper.class) {
                if (token == null)
                    token = UUID.randomUUID().toString().replace("-", "");
                return token;
            }
        }

        public void SubscribeToTopic(String topic) {
            if (!topics.contains(topic))
                topics.add(topic);
        }

        /** Raises <eventName>_messagearrived when the intent carries a message; returns whether it did. */
        public boolean HandleIntent(Intent intent) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || extras.isEmpty())
                return false;
            RemoteMessageWrapper m = new RemoteMessageWrapper();
            m.setObject(extras);
            ba.raiseEvent(null, eventName + "_messagearrived", m);
            return true;
        }
    }

    /** A received message over its data Bundle. */
    public static class RemoteMessageWrapper extends AbsObjectWrapper<Bundle> {
        /** The data: each String extra by its key. */
        public Map GetData() {
            Map m = new Map();
            m.Initialize();
            Bundle b = getObject();
            for (String key : b.keySet()) {
                Object v = b.get(key);
                if (v instanceof String)
                    m.Put(key, v);
            }
            return m;
        }
    }
}
