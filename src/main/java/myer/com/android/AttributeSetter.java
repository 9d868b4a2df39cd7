/*
 * Collects attribute changes for the Marketing Cloud registration and passes them to one shared
 * editor. setAttribute and setAttributes pass only values that are new or different, and
 * putAttributes passes every pair. save calls the editor's no-argument a() only after something
 * was passed, and the calls chain, so save comes last.
 */
package myer.com.android;

import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.registration.RegistrationManager;

import java.util.List;
import java.util.Map;

import timber.log.Timber;

class AttributeSetter {

    /**
     * Static fields are set once, when the class is first used, so every instance shares this
     * editor; only the attribute map is read again for each new instance.
     */
    private static RegistrationManager registrationManager = MarketingCloudSdk.c().i();
    private static RegistrationManager.Editor editor = registrationManager.e();
    private Map<String, String> attributes = registrationManager.c();

    private boolean changed = false;

    /**
     * Example: with Tier already Gold, Tier=Gold is skipped, while Tier=Silver goes to the editor
     * and sets changed.
     */
    public AttributeSetter setAttribute(String key, String newAttributeValue) {
        String existingValue = attributes.get(key);
        if (existingValue == null) {
            Timber.i(String.format("Update Push Settings %s attribute not found", key));
            editor.a(key, newAttributeValue);
            changed = true;
        } else if (existingValue.equals(newAttributeValue)) {
            Timber.i(String.format("%s attribute values are the same so don't do update", key));
        } else {
            Timber.i(String.format("%s attribute values have changed. let us update", key));
            editor.a(key, newAttributeValue);
            changed = true;
        }
        return this;
    }

    public AttributeSetter save() {
        if (changed) editor.a();
        return this;
    }

    public AttributeSetter setAttributes(List<String[]> keyValuePairs) {
        for (String[] element : keyValuePairs) {
            setAttribute(element[0], element[1]);
        }
        return this;
    }

    /**
     * Sets changed even for an empty list, so the save that follows always calls the editor.
     */
    public AttributeSetter putAttributes(List<String[]> keyValuePairs) {
        for (String[] element : keyValuePairs) {
            editor.a(element[0], element[1]);
        }
        changed = true;
        return this;
    }
}
