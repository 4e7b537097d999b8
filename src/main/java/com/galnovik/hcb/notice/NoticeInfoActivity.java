package com.galnovik.hcb.notice;
/* SCRATCH ONLY */
public class NoticeInfoActivity extends android.app.Activity {}
