package com.galnovik.hcb.buddhist;
/* SCRATCH ONLY */
public class BuddhistListActivity extends android.app.Activity {}
