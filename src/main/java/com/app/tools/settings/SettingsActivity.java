/*
 * Shows a settings screen that fills text fields and two-position spinners from SdkConfig, lets
 * the user edit them, and writes them all back when the save view is clicked. Unless
 * ActivityLauncher.launched is already true, the content is hidden and a dialog that cannot be
 * cancelled asks for a code. The expected code is a decoded prefix followed by today's date in a
 * decoded pattern. A match sets ActivityLauncher.launched, and nothing in this file resets it, so
 * later openings skip the dialog. The listeners reach the view fields through the static
 * accessors, and the lower part of the screen only displays values read from SdkConfig, SdkManager
 * and StringHelper.
 */
package com.app.tools.settings;

import app.ui.ResIds;
import app.ui.ViewIds;
import app.ui.ActivityLauncher;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import app.logging2.LogManager;

import app.sdk.FeatureFlags;
import app.sdk.SdkManager;

import app.nativebridge5.NativeLogger;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.config.SdkConfig;
import com.util.StringHelper;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SettingsActivity extends Activity {
    /**
     * The view fields are assigned in onCreate and stay null until then, so the accessors and
     * listeners only work after onCreate has run.
     */
    public EditText nameEdit;
    public EditText accountEdit;
    public EditText phoneEdit;
    public EditText emailEdit;
    public EditText addressEdit;
    public Spinner typeSpinner;
    public Spinner levelSpinner;
    public Spinner categorySpinner;
    public Spinner regionSpinner;
    public Spinner ageSpinner;
    public EditText resultEdit;
    public TextView statusText;
    /**
     * Assigned only when the unlock dialog is shown, so it remains null once
     * ActivityLauncher.launched is true.
     */
    public View contentView;
    public Spinner sexSpinner;
    public Spinner modeSpinner;
    public Spinner flagSpinner;

    /**
     * Each static accessor returns one view field of the given activity; the anonymous listeners
     * in onCreate read the fields through them.
     */
    public static EditText getNameEdit(SettingsActivity activity) {
        return activity.nameEdit;
    }

    public static EditText getAccountEdit(SettingsActivity activity) {
        return activity.accountEdit;
    }

    public static EditText getPhoneEdit(SettingsActivity activity) {
        return activity.phoneEdit;
    }

    public static EditText getAddressEdit(SettingsActivity activity) {
        return activity.addressEdit;
    }

    public static EditText getResultEdit(SettingsActivity activity) {
        return activity.resultEdit;
    }

    public static TextView getStatusText(SettingsActivity activity) {
        return activity.statusText;
    }

    public static View getContentView(SettingsActivity activity) {
        return activity.contentView;
    }

    public static Spinner getTypeSpinner(SettingsActivity activity) {
        return activity.typeSpinner;
    }

    public static Spinner getCategorySpinner(SettingsActivity activity) {
        return activity.categorySpinner;
    }

    public static Spinner getRegionSpinner(SettingsActivity activity) {
        return activity.regionSpinner;
    }

    public static Spinner getAgeSpinner(SettingsActivity activity) {
        return activity.ageSpinner;
    }

    public static Spinner getFlagSpinner(SettingsActivity activity) {
        return activity.flagSpinner;
    }

    public static Spinner getSexSpinner(SettingsActivity activity) {
        return activity.sexSpinner;
    }

    public static EditText getEmailEdit(SettingsActivity activity) {
        return activity.emailEdit;
    }

    public static Spinner getLevelSpinner(SettingsActivity activity) {
        return activity.levelSpinner;
    }

    public static Spinner getModeSpinner(SettingsActivity activity) {
        return activity.modeSpinner;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResIds.settingsLayout);
        // The dialog layout is inflated with no parent so it can be handed to setView; editText is
        // final because the positive-button listener reads it later.
        View inflate = getLayoutInflater().inflate(ResIds.unlockDialogLayout, null);
        final EditText editText = (EditText) inflate.findViewById(ViewIds.viewId35);
        // The settings stay hidden until the unlock dialog accepts the entered code
        if (!ActivityLauncher.launched) {
            contentView = findViewById(ViewIds.viewId27);
            // 4 is View.INVISIBLE: the layout keeps its space, but nothing shows until the code
            // matches.
            contentView.setVisibility(4);
            // The date string is computed once, when the dialog is built, and the listener
            // captures it. If the dialog stays open past a change in the formatted value, the code
            // is still checked against the older date.
            final String format = new SimpleDateFormat(XorDecoder.decode(new byte[]{}, 59), Locale.getDefault()).format(new Date());
            // Logs a decoded tag and a decoded prefix joined with the same date string.
            NativeLogger.log(XorDecoder.decode(new byte[]{}, 12), StringDecryptor.decrypt(new byte[]{}, 98) + format);
            // The negative button dismisses the dialog and also finishes the activity, so leaving
            // the dialog this way closes the settings as well.
            Dialog create = new AlertDialog.Builder(this).setTitle(XorDecoder.decode(new byte[]{}, 185)).setView(inflate).setNegativeButton(XorDecoder.decode(new byte[]{}, 31), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    SettingsActivity.this.finish();
                }
            }).setPositiveButton(StringDecryptor.decrypt(new byte[]{}, 48), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    try {
                        // Before the entry is checked, a boolean field found by a decoded name on
                        // the dialog class's superclass is set to false through reflection. A
                        // lookup or access failure is only printed, and the check still runs.
                        Field declaredField = dialogInterface.getClass().getSuperclass().getDeclaredField(XorDecoder.decode(new byte[]{}, 70));
                        declaredField.setAccessible(true);
                        declaredField.set(dialogInterface, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Built the same way as the logged text: for example, with prefix P and date
                    // text D, the user must type exactly PD, with case and spaces counted, since
                    // equals is used.
                    String code = StringDecryptor.decrypt(new byte[]{}, 83) + format;
                    // An empty expected code unlocks nothing: the entry is refused like a wrong one
                    if (!code.isEmpty() && editText.getText().toString().equals(code)) {
                        // Set before the content is shown, so the static flag already records the
                        // unlock when the screen appears.
                        ActivityLauncher.launched = true;
                        // 0 is View.VISIBLE; inside the listener, the field is read through its
                        // accessor.
                        getContentView(SettingsActivity.this).setVisibility(0);
                        try {
                            // After a match, a field found by a second decoded name is set to true
                            // before dismiss is called; failures are only printed.
                            Field declaredField2 = dialogInterface.getClass().getSuperclass().getDeclaredField(StringDecryptor.decrypt(new byte[]{}, 183));
                            declaredField2.setAccessible(true);
                            declaredField2.set(dialogInterface, true);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        dialogInterface.dismiss();
                    } else {
                        // A wrong entry shows a short toast (0 is Toast.LENGTH_SHORT) and leaves
                        // the content invisible.
                        Toast.makeText(SettingsActivity.this, XorDecoder.decode(new byte[]{}, 243), 0).show();
                    }
                }
            }).create();
            // setCancelable(false) blocks dismissal by the back key and by touches outside the
            // dialog, so only the two buttons close it.
            create.setCancelable(false);
            create.show();
        }
        // The form is filled whether or not the dialog is shown; while the dialog is up, the form
        // is only hidden.
        accountEdit = (EditText) findViewById(ViewIds.viewId44);
        accountEdit.setText(SdkConfig.getAccountName());
        nameEdit = (EditText) findViewById(ViewIds.viewId42);
        nameEdit.setText(SdkConfig.getName());
        sexSpinner = (Spinner) findViewById(ViewIds.viewId01);
        // Each two-entry spinner is set by a string compare: position 0 when the stored value
        // equals a decoded string, and position 1 for any other value, including an empty one.
        if (SdkConfig.getSex().equals(XorDecoder.decode(new byte[]{}, 140))) {
            sexSpinner.setSelection(0);
        } else {
            sexSpinner.setSelection(1);
        }
        modeSpinner = (Spinner) findViewById(ViewIds.viewId39);
        if (SdkConfig.getMode().equals(StringDecryptor.decrypt(new byte[]{}, 157))) {
            modeSpinner.setSelection(0);
        } else {
            modeSpinner.setSelection(1);
        }
        phoneEdit = (EditText) findViewById(ViewIds.viewId29);
        phoneEdit.setText(SdkConfig.getPhone());
        ageSpinner = (Spinner) findViewById(ViewIds.viewId02);
        if (SdkConfig.getAge().equals(XorDecoder.decode(new byte[]{}, 142))) {
            ageSpinner.setSelection(0);
        } else {
            ageSpinner.setSelection(1);
        }
        typeSpinner = (Spinner) findViewById(ViewIds.viewId33);
        if (SdkConfig.getType().equals(XorDecoder.decode(new byte[]{}, 195))) {
            typeSpinner.setSelection(0);
        } else {
            typeSpinner.setSelection(1);
        }
        levelSpinner = (Spinner) findViewById(ViewIds.viewId30);
        if (SdkConfig.getLevel().equals(XorDecoder.decode(new byte[]{}, 4))) {
            levelSpinner.setSelection(0);
        } else {
            levelSpinner.setSelection(1);
        }
        emailEdit = (EditText) findViewById(ViewIds.viewId12);
        emailEdit.setText(SdkConfig.getEmail());
        // setSelection(0, false) sets the starting position without animation before the listener
        // is attached. Each later selection copies the chosen item's text into the email field and
        // replaces what was typed there.
        categorySpinner = (Spinner) findViewById(ViewIds.viewId13);
        categorySpinner.setSelection(0, false);
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                SettingsActivity.getEmailEdit(SettingsActivity.this).setText(String.valueOf(SettingsActivity.getCategorySpinner(SettingsActivity.this).getItemAtPosition(i)));
            }
        });
        addressEdit = (EditText) findViewById(ViewIds.viewId15);
        addressEdit.setText(SdkConfig.getAddress());
        regionSpinner = (Spinner) findViewById(ViewIds.viewId23);
        // Works the same way as the category spinner, but copies the chosen region item into the
        // address field.
        regionSpinner.setSelection(0, false);
        regionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                SettingsActivity.getAddressEdit(SettingsActivity.this).setText(String.valueOf(SettingsActivity.getRegionSpinner(SettingsActivity.this).getItemAtPosition(i)));
            }
        });
        flagSpinner = (Spinner) findViewById(ViewIds.viewId40);
        // A stored flag of 1 selects position 1 and, while this screen is built, applies debug
        // feature flags to LogManager and SdkManager. Any other value selects position 0 and
        // applies nothing.
        if (SdkConfig.getFlag() == 1) {
            flagSpinner.setSelection(1);
            FeatureFlags.FeatureFlagsBuilder flagsBuilder = new FeatureFlags.FeatureFlagsBuilder();
            flagsBuilder.reset();
            flagsBuilder.setDebugEnabled(true);
            flagsBuilder.enableDefaults();
            FeatureFlags featureFlags = flagsBuilder.build();
            if (featureFlags != null) {
                LogManager.getInstance().setHandler(featureFlags.getConfig());
            }
            SdkManager.getInstance().applyConfig(featureFlags.getConfig());
        } else {
            flagSpinner.setSelection(0);
        }
        // Writes every field back. Spinners store the selected item's text, but the flag stores
        // the selected position, which is why onCreate compares getFlag() with the number 1.
        // Nothing is validated, and a changed flag takes effect only when this screen is next
        // created.
        findViewById(ViewIds.viewId10).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SdkConfig.setAccountName(SettingsActivity.getAccountEdit(SettingsActivity.this).getText().toString());
                SdkConfig.setName(SettingsActivity.getNameEdit(SettingsActivity.this).getText().toString());
                SdkConfig.setSex(SettingsActivity.getSexSpinner(SettingsActivity.this).getSelectedItem().toString());
                SdkConfig.setMode(SettingsActivity.getModeSpinner(SettingsActivity.this).getSelectedItem().toString());
                SdkConfig.setPhone(SettingsActivity.getPhoneEdit(SettingsActivity.this).getText().toString());
                SdkConfig.setAge(SettingsActivity.getAgeSpinner(SettingsActivity.this).getSelectedItem().toString());
                SdkConfig.setType(SettingsActivity.getTypeSpinner(SettingsActivity.this).getSelectedItem().toString());
                SdkConfig.setLevel(SettingsActivity.getLevelSpinner(SettingsActivity.this).getSelectedItem().toString());
                SdkConfig.setEmail(SettingsActivity.getEmailEdit(SettingsActivity.this).getText().toString());
                SdkConfig.setAddress(SettingsActivity.getAddressEdit(SettingsActivity.this).getText().toString());
                SdkConfig.setFlag(SettingsActivity.getFlagSpinner(SettingsActivity.this).getSelectedItemPosition());
                Toast.makeText(SettingsActivity.this, XorDecoder.decode(new byte[]{}, 97), 0).show();
            }
        });
        // Closes the screen without saving, so unsaved edits are lost.
        findViewById(ViewIds.viewId25).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingsActivity.this.finish();
            }
        });
        resultEdit = (EditText) findViewById(ViewIds.viewId06);
        statusText = (TextView) findViewById(ViewIds.viewId08);
        // Runs the text typed into resultEdit through StringHelper.format and shows the result in
        // statusText; the "" + turns a result that is not a String into text.
        findViewById(ViewIds.viewId22).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingsActivity.getStatusText(SettingsActivity.this).setText("" + StringHelper.format(SettingsActivity.getResultEdit(SettingsActivity.this).getText().toString()));
            }
        });
        ((TextView) findViewById(ViewIds.viewId03)).setText(SdkConfig.getDeviceId());
        ((TextView) findViewById(ViewIds.viewId37)).setText(SdkConfig.getChannelName());
        ((TextView) findViewById(ViewIds.viewId31)).setText(SdkConfig.getKeyValue());
        ((TextView) findViewById(ViewIds.viewId41)).setText(SdkConfig.getSdkVersion());
        ((TextView) findViewById(ViewIds.viewId43)).setText(SdkConfig.getSdkName());
        ((TextView) findViewById(ViewIds.viewId20)).setText(SdkConfig.getAppName());
        ((TextView) findViewById(ViewIds.viewId16)).setText(SdkConfig.getPackageName());
        ((TextView) findViewById(ViewIds.viewId24)).setText(SdkConfig.getBuildInfo());
        ((TextView) findViewById(ViewIds.viewId26)).setText(SdkConfig.getTitlePrefix() + StringDecryptor.decrypt(new byte[]{}, 82) + SdkConfig.getTitleSuffix());
        ((TextView) findViewById(ViewIds.viewId36)).setText(SdkConfig.formatLabel(XorDecoder.decode(new byte[]{}, 115), StringDecryptor.decrypt(new byte[]{}, 146)));
        ((TextView) findViewById(ViewIds.viewId09)).setText("" + SdkManager.getInstance().getListenerCount());
        ((TextView) findViewById(ViewIds.viewId14)).setText("" + SdkManager.getInstance().getPendingCount());
        ((TextView) findViewById(ViewIds.viewId18)).setText("" + StringHelper.format(XorDecoder.decode(new byte[]{}, 205)));
        ((TextView) findViewById(ViewIds.viewId04)).setText("" + StringHelper.format(StringDecryptor.decrypt(new byte[]{}, 212)));
        ((TextView) findViewById(ViewIds.viewId32)).setText("" + StringHelper.format(XorDecoder.decode(new byte[]{}, 165)));
        ((TextView) findViewById(ViewIds.viewId19)).setText("" + StringHelper.format(XorDecoder.decode(new byte[]{}, 198)));
        ((TextView) findViewById(ViewIds.viewId05)).setText("" + StringHelper.format(StringDecryptor.decrypt(new byte[]{}, 107)));
        ((TextView) findViewById(ViewIds.viewId07)).setText("" + StringHelper.format(StringDecryptor.decrypt(new byte[]{}, 169)));
        ((TextView) findViewById(ViewIds.viewId17)).setText("" + StringHelper.format(XorDecoder.decode(new byte[]{}, 49)));
        ((TextView) findViewById(ViewIds.viewId11)).setText("" + StringHelper.format(StringDecryptor.decrypt(new byte[]{}, 24)));
        ((TextView) findViewById(ViewIds.viewId34)).setText("" + StringHelper.format(StringDecryptor.decrypt(new byte[]{}, 0)));
        ((TextView) findViewById(ViewIds.viewId38)).setText("" + StringHelper.format(XorDecoder.decode(new byte[]{}, 126)));
        ((TextView) findViewById(ViewIds.viewId28)).setText("" + StringHelper.format(StringDecryptor.decrypt(new byte[]{}, 156)));
        ((TextView) findViewById(ViewIds.viewId21)).setText("" + StringHelper.format(XorDecoder.decode(new byte[]{}, 97)));
    }
}
