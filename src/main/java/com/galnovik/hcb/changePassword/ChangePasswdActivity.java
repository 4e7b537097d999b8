package com.galnovik.hcb.changePassword;
/* SCRATCH ONLY */
public class ChangePasswdActivity extends android.app.Activity {}
