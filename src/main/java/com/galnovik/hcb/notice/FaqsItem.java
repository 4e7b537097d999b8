package com.galnovik.hcb.notice;

/**
 * 常见问题: one question with its answer.
 */
public class FaqsItem {
	String question;
	String answer;
}
