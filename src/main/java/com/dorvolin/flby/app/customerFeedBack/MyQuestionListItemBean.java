/*
 * Carries one submitted question's id, type, status and creation time as public strings, which the
 * constructor fills in the order it takes them.
 */
package com.dorvolin.flby.app.customerFeedBack;

/*
 * 我的问题列表的一行
 */
public class MyQuestionListItemBean {
	public String problem_user_id;
	public String question_type;
	//0未回复 1跟进中 其他已处理
	public String status;
	public String create_time;

	public MyQuestionListItemBean(String problem_user_id, String question_type, String status, String create_time) {
		this.problem_user_id = problem_user_id;
		this.question_type = question_type;
		this.status = status;
		this.create_time = create_time;
	}
}
