// Stand-in for the Marketing Cloud SDK's registration (see MarketingCloudSdk): it keeps the
// attributes and tags committed through its editor and tells its listeners.
package com.salesforce.marketingcloud.registration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RegistrationManager {

    public interface RegistrationEventListener {
        void a(Registration registration);
    }

    public interface Editor {
        /** setAttribute */
        Editor a(String key, String value);

        /** addTag */
        Editor a(String tag);

        /** commit */
        boolean a();
    }

    private final Map<String, String> attributes = new HashMap<>();
    private final Set<String> tags = new HashSet<>();
    private final List<RegistrationEventListener> listeners = new ArrayList<>();

    /** getAttributes */
    public Map<String, String> c() {
        return attributes;
    }

    /** registerForRegistrationEvents */
    public void a(RegistrationEventListener listener) {
        listeners.add(listener);
    }

    /** edit */
    public Editor e() {
        return new Editor() {
            private final Map<String, String> pendingAttributes = new HashMap<>();
            private final Set<String> pendingTags = new HashSet<>();

            @Override
            public Editor a(String key, String value) {
                pendingAttributes.put(key, value);
                return this;
            }

            @Override
            public Editor a(String tag) {
                pendingTags.add(tag);
                return this;
            }

            @Override
            public boolean a() {
                attributes.putAll(pendingAttributes);
                tags.addAll(pendingTags);
                pendingAttributes.clear();
                pendingTags.clear();
                // Listeners hear at once, on the committing thread; the SDK tells them only after
                // syncing the registration with its server.
                Registration registration = new Registration(attributes, tags);
                for (RegistrationEventListener listener : listeners) {
                    listener.a(registration);
                }
                return true;
            }
        };
    }
}
