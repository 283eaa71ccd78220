// Stand-in for the open source licences screen (not served): lists the app's third-party
// libraries with their licence names, under the title given to setActivityTitle.
package com.google.android.gms.oss.licenses;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

public class OssLicensesMenuActivity extends AppCompatActivity {
    private static final String[] LIBRARIES = {
            "AndroidX libraries — Apache License 2.0",
            "Material Components for Android — Apache License 2.0",
            "Kotlin standard library and coroutines — Apache License 2.0",
            "Retrofit — Apache License 2.0",
            "OkHttp — Apache License 2.0",
            "Gson — Apache License 2.0",
            "Koin — Apache License 2.0",
            "Lottie — Apache License 2.0",
            "Glide — BSD, part MIT and Apache License 2.0",
            "ThreeTenBP — BSD 3-Clause License",
            "Sandwich — Apache License 2.0",
            "Material Dialogs — Apache License 2.0",
    };

    private static String activityTitle;

    public static void setActivityTitle(String title) {
        activityTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activityTitle != null) {
            setTitle(activityTitle);
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, LIBRARIES));
        setContentView(listView);
    }
}
