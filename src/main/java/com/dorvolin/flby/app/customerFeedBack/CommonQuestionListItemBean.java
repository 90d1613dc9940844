/*
 * Holds one question and its answer as public fields, both set once by the constructor.
 */
package com.dorvolin.flby.app.customerFeedBack;

/*
 * 常见问题列表的一行
 */
public class CommonQuestionListItemBean {
	public String question;
	public String answer;

	public CommonQuestionListItemBean(String question, String answer) {
		this.question = question;
		this.answer = answer;
	}
}
