package com.galnovik.hcb.carClub;

import com.galnovik.hcb.buyNewItem.buyNewDetail.SimpleResult;

/**
 * The answer to a like: only STATUS and INFO.
 */
public class DoZanResult extends SimpleResult {
}
