/*
 * Shows the privacy layout; its back view finishes the screen, returning to whichever screen
 * opened it.
 */
package com.mivetra.livecall;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Privacy_Activity extends AppCompatActivity  {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privcy_);
        findViewById(R.id.back).setOnClickListener(v -> finish());

    }
}
