package com.galnovik.hcb.notice;
/* SCRATCH ONLY */
public class FaqsActivity extends android.app.Activity {}
