package com.galnovik.hcb.roadRescue;
/* SCRATCH ONLY */
public class RoadRescueActivity extends android.app.Activity {}
