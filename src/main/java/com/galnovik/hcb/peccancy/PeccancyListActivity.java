package com.galnovik.hcb.peccancy;
/* SCRATCH ONLY */
public class PeccancyListActivity extends android.app.Activity {}
