package com.galnovik.hcb.publicNotice;
/* SCRATCH ONLY */
public class PublicNoticeListActivity extends android.app.Activity {}
