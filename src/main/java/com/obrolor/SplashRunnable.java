/*
 * Chooses the first screen after the splash from saved flags. A registered user goes to the store
 * list, a user who has read the instructions goes to login, and anyone else goes to the
 * instructions. Each branch finishes the splash screen so that back does not return to it.
 */
package com.obrolor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import obrolor.co.R;

class SplashRunnable implements Runnable {
    final SplashScreen splashScreen;

    SplashRunnable(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public void run() {
        SharedPreferences preferences = splashScreen.getSharedPreferences("ObroLor", Context.MODE_PRIVATE);
        // These flags live in the "ObroLor" file, apart from "ObroLorUserDetails". Both default to
        // false, so a fresh install always lands on the instructions.
        boolean isRegister = preferences.getBoolean("RegisterSucessfully", false);
        Log.e("", "isAlreadyRegister===" + isRegister);
        // Registration takes priority, and the instructions flag is read only when the user is not
        // registered.
        if (isRegister) {
            Intent storeIntent = new Intent(splashScreen, StoreListActivity.class);
            // All three extras are empty strings, the same values the post-sign-up image task
            // sends.
            storeIntent.putExtra("search_text", "");
            storeIntent.putExtra("search_type", "");
            storeIntent.putExtra("className", "");
            splashScreen.startActivity(storeIntent);
            splashScreen.finish();
            splashScreen.overridePendingTransition(R.anim.anmi, R.anim.anmi2);
        } else {
            // For example, registered false and instruction_read true opens LoginActivity.
            boolean isAlreadyRead = preferences.getBoolean("instruction_read", false);
            if (isAlreadyRead) {
                Intent loginIntent = new Intent(splashScreen, LoginActivity.class);
                splashScreen.startActivity(loginIntent);
                splashScreen.overridePendingTransition(R.anim.anmi, R.anim.anmi2);
                splashScreen.finish();
            } else {
                Intent intent = new Intent(splashScreen, InstructionActivity.class);
                splashScreen.startActivity(intent);
                splashScreen.overridePendingTransition(R.anim.anmi, R.anim.anmi2);
                splashScreen.finish();
            }
        }
    }
}
