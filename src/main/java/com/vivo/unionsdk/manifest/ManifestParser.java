/*
 * Reads an XML stream with a pull parser and turns selected start tags into entries of a
 * ManifestInfo: component records, intent filters attached to the current ActivityComponent, extra
 * name/value entries, and lists of names whose exported flag is false. Events are walked in
 * document order. The last component record and the last IntentFilter act as shared cursors that
 * later child tags write into, and end tags never reset them. Only start tags are acted on, and
 * each tag name is matched against a constant from XorDecoder or StringDecryptor.
 */
package com.vivo.unionsdk.manifest;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.content.IntentFilter;
import android.os.PatternMatcher;
import android.text.TextUtils;
import android.util.Xml;

import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class ManifestParser {

    /**
     * Returns null only for a null stream; otherwise it always returns a ManifestInfo, holding
     * whatever was added before any parse error, because the catch logs and falls through to the
     * return. The stream is always closed here, so callers must not reuse it.
     */
    public static ManifestInfo parse(Context context, InputStream in) {
        if (in == null) {
            return null;
        }
        ManifestInfo manifestInfo = new ManifestInfo();

        try {
            XmlPullParser xmlPullParser = Xml.newPullParser();
            // The second argument names the character encoding the parser uses to read the bytes.
            xmlPullParser.setInput(in, XorDecoder.decode(new byte[]{}, 3));

            int eventType = xmlPullParser.getEventType();
            // Cursors to the most recent component and filter; action, category and data tags
            // depend on an earlier tag having set them.
            ComponentInfo componentInfo = null;
            IntentFilter intentFilter = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName is read for every event, but only start tags use it; the constant is
                // always the receiver of equals, so a null name simply matches nothing.
                String name = xmlPullParser.getName();
                switch (eventType) {
                case XmlPullParser.START_TAG: {
                    if (XorDecoder.decode(new byte[]{}, 205).equals(name)) {
                        String activityName = xmlPullParser.getAttributeValue(null, StringDecryptor.decryptString(new byte[]{}, 117));
                        if (!TextUtils.isEmpty(activityName)) {
                            // Every occurrence of a fixed token in the name is replaced with the
                            // host app's package name.
                            activityName = activityName.replace(XorDecoder.decode(new byte[]{}, 69), context.getPackageName());
                        }
                        ActivityComponent activityComponent = new ActivityComponent(activityName);
                        // Only a false result from Helpers.stringToBoolean, called with true as
                        // its second argument, sends the record to the unexported list; those
                        // records never get a theme.
                        boolean isExported = Helpers.stringToBoolean(xmlPullParser.getAttributeValue(null, StringDecryptor.decryptString(new byte[]{}, 155)), true);
                        if (!isExported) {
                            manifestInfo.addUnexportedActivity(activityComponent);
                        } else {
                            manifestInfo.addActivity(activityComponent);
                            String resourceName = xmlPullParser.getAttributeValue(null, StringDecryptor.decryptString(new byte[]{}, 149));
                            int resourceId = 0;
                            // Looks up the resource id by the part of the name after the last separator
                            if (!TextUtils.isEmpty(resourceName)) {
                                // For a name "x<sep>y" this keeps "y"; with no separator,
                                // lastIndexOf gives -1, so the substring starts at 0 and keeps the
                                // whole name; a trailing separator leaves an empty string and the
                                // id stays 0.
                                String shortName = resourceName.substring(resourceName.lastIndexOf(StringDecryptor.decryptString(new byte[]{}, 52)) + 1, resourceName.length());
                                if (!TextUtils.isEmpty(shortName)) {
                                    // getIdentifier returns 0 when no resource matches, so an
                                    // unresolved name also leaves the theme at 0.
                                    resourceId = context.getResources().getIdentifier(shortName, StringDecryptor.decryptString(new byte[]{}, 223), StringDecryptor.decryptString(new byte[]{}, 253));
                                }
                            }
                            activityComponent.setTheme(resourceId);
                        }
                        // Making it the current component lets the following filter tags attach to
                        // it.
                        componentInfo = activityComponent;
                    } else if (XorDecoder.decode(new byte[]{}, 8).equals(name)) {
                        String attributeValue = xmlPullParser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 166));
                        componentInfo = new ActivityComponent(attributeValue);
                        boolean isExported = Helpers.stringToBoolean(xmlPullParser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 19)), true);
                        if (!isExported) {
                            // Only the unexported case is stored; an exported one is still the
                            // cursor for later filters.
                            manifestInfo.addUnexportedTarget((ActivityComponent) componentInfo);
                        }
                    } else if (XorDecoder.decode(new byte[]{}, 226).equals(name)) {
                        String attributeValue0 = xmlPullParser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 55));
                        componentInfo = new ComponentInfo(attributeValue0);
                        boolean isExported = Helpers.stringToBoolean(xmlPullParser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 237)), true);
                        if (!isExported) {
                            // Unlike the branch at 101, this record is stored only when its
                            // exported flag is false.
                            manifestInfo.addUnexportedComponent(componentInfo);
                        }
                    } else if (XorDecoder.decode(new byte[]{}, 100).equals(name)) {
                        intentFilter = new IntentFilter();
                        // The filter is attached before its children are read, and later addAction
                        // and addCategory calls mutate this same object. Under a plain
                        // ComponentInfo or ExtraEntry cursor the filter still collects data, but
                        // nothing stores it.
                        if (componentInfo instanceof ActivityComponent) {
                            ((ActivityComponent) componentInfo).addIntentFilter(intentFilter);
                        }
                    } else if (XorDecoder.decode(new byte[]{}, 13).equals(name)) {
                        String attributeValue1 = xmlPullParser.getAttributeValue(null, StringDecryptor.decryptString(new byte[]{}, 16));
                        // This needs a filter tag earlier in the document; if intentFilter is
                        // still null, this call throws, the catch stops parsing, and the partial
                        // result is returned. The same holds for the category and data branches.
                        intentFilter.addAction(attributeValue1);
                    } else if (StringDecryptor.decryptString(new byte[]{}, 11).equals(name)) {
                        String attributeValue2 = xmlPullParser.getAttributeValue(null, StringDecryptor.decryptString(new byte[]{}, 89));
                        intentFilter.addCategory(attributeValue2);
                    } else if (XorDecoder.decode(new byte[]{}, 87).equals(name)) {
                        String attributeValue3 = xmlPullParser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 126));
                        if (!TextUtils.isEmpty(attributeValue3)) {
                            // The scheme gets the same package-name substitution as activity
                            // names.
                            intentFilter.addDataScheme(attributeValue3.replace(XorDecoder.decode(new byte[]{}, 173), context.getPackageName()));
                        }
                        String authority = xmlPullParser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 214));
                        if (!TextUtils.isEmpty(authority)) {
                            // The authority is added without a port.
                            intentFilter.addDataAuthority(authority, null);
                        }
                        String path = xmlPullParser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 127));
                        if (!TextUtils.isEmpty(path)) {
                            // PATTERN_LITERAL makes the path match only exactly, with no
                            // wildcards.
                            intentFilter.addDataPath(path, PatternMatcher.PATTERN_LITERAL);
                        }
                    } else if (StringDecryptor.decryptString(new byte[]{}, 105).equals(name)) {
                        String attributeValue4 = xmlPullParser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 74));
                        componentInfo = new ComponentInfo(attributeValue4);
                        // Stored unconditionally, with no exported check.
                        manifestInfo.addComponent(componentInfo);
                    } else if (XorDecoder.decode(new byte[]{}, 78).equals(name)) {
                        String attributeValue5 = xmlPullParser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 61));
                        String attributeValue6 = xmlPullParser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 114));
                        // This entry's value is replaced by a fixed one
                        if (StringDecryptor.decryptString(new byte[]{}, 12).equals(attributeValue5)) {
                            attributeValue6 = StringDecryptor.decryptString(new byte[]{}, 161);
                        }
                        ExtraEntry extraEntry = new ExtraEntry(attributeValue5, attributeValue6);
                        manifestInfo.addExtraEntry(extraEntry);
                        // Becoming the cursor means later filter tags no longer attach to the
                        // previous activity.
                        componentInfo = extraEntry;
                    } else if (XorDecoder.decode(new byte[]{}, 22).equals(name)) {
                        boolean isExported = Helpers.stringToBoolean(xmlPullParser.getAttributeValue(null, StringDecryptor.decryptString(new byte[]{}, 173)), true);
                        if (!isExported) {
                            // Only names whose exported flag is false are recorded; the branches
                            // at 120 and 125 follow the same rule for their own lists.
                            manifestInfo.addDeclaredName(xmlPullParser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 125)));
                        }
                    } else if (StringDecryptor.decryptString(new byte[]{}, 53).equals(name)) {
                        boolean isExported = Helpers.stringToBoolean(xmlPullParser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 34)), true);
                        if (!isExported) {
                            manifestInfo.addRequestedName(xmlPullParser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 168)));
                        }
                    } else if (StringDecryptor.decryptString(new byte[]{}, 98).equals(name)
                            && !Helpers.stringToBoolean(xmlPullParser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 200)), true)) {
                        manifestInfo.addReferencedName(xmlPullParser.getAttributeValue(null, XorDecoder.decode(new byte[]{}, 1)));
                    }
                    break;
                }
                default:
                    break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (Exception e) {
            // The broad catch covers parser and I/O errors as well as runtime exceptions from the
            // cursors, and every one of them ends the loop at that point.
            LOG.d(StringDecryptor.decryptString(new byte[]{}, 16), XorDecoder.decode(new byte[]{}, 58), e);
        } finally {
            try {
                // A failure while closing is ignored and does not change the returned result.
                in.close();
            } catch (IOException e) {
            }
        }

        return manifestInfo;
    }
}
