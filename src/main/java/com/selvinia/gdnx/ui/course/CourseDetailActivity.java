/*
 * Shows one lesson passed in through the "lesson" intent extra, refreshes it from the server and
 * lets the user enroll or withdraw. initData binds the local copy at once and starts the detail
 * request. LessonDetailHandler, EnrollResponseHandler and WithdrawResponseHandler later edit or
 * replace the shared lesson field and call bindLessonData again, so each binding step must be safe
 * to repeat. onClick chooses enroll or withdraw from the same apply_status and is_register values
 * that updateButtonState used to label the button.
 */
package com.selvinia.gdnx.ui.course;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.Schedule;
import com.selvinia.gdnx.bean.sql.LessonBean;
import com.selvinia.gdnx.bean.sql.LessonGradeBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.util.DateUtil;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import com.google.gson.Gson;

import java.util.List;

public class CourseDetailActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView;

	private TextView teacherView;

	private TextView addressView;

	private TextView timeView; 

	private TextView maxNumView;

	private TextView minNumView;

	private TextView typeView;

	private TextView contentView;

	private TextView retainNumView;

	private TextView registerTimeView;

	private TextView uniqueView;

	private TextView gradeView;

	/**
	 * Package-visible so the response handlers can enable it again once their request ends.
	 */
	TextView statusButton;

	/**
	 * Shared with the response handlers, which edit it or swap in the server copy before
	 * rebinding.
	 */
	LessonBean lesson;

	@Override
	protected View getCenterView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_course_detail, null);
	}

	@Override
	protected void findViews() {
		statusButton = (TextView) findViewById(R.id.status);
		titleView = (TextView) findViewById(R.id.titleCourse);
		teacherView = (TextView) findViewById(R.id.teacher);
		addressView = (TextView) findViewById(R.id.address);
		timeView = (TextView) findViewById(R.id.time);
		maxNumView = (TextView) findViewById(R.id.maxNumber);
		minNumView = (TextView) findViewById(R.id.minNumber);
		typeView = (TextView) findViewById(R.id.type);
		retainNumView = (TextView) findViewById(R.id.retainNumber);
		contentView = (TextView) findViewById(R.id.content);
		uniqueView = (TextView) findViewById(R.id.unique);
		gradeView = (TextView) findViewById(R.id.grade);
		registerTimeView = (TextView) findViewById(R.id.registerTime);
	}

	@Override
	protected void setListener() {
		statusButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		changeLeftContent("选课详情");
		// Same key that CourseItemClickListener writes. With no lesson there is nothing to show,
		// so the screen closes.
		lesson = (LessonBean) getIntent().getSerializableExtra("lesson");
		if (lesson != null) {
			bindLessonData();
			loadLessonDetail();
		} else {
			this.finish();
		}
	}

	/**
	 * Rebuilds the views from lesson and runs again after each server reply. addressView and
	 * gradeView are set only when their lists are non-empty, so in that case they keep their older
	 * text.
	 */
	final void bindLessonData() {
		titleView.setText(lesson.getTitle());
		teacherView.setText(lesson.getTeacher());
		typeView.setText("类别 " + lesson.getType_txt());
		// lesson times are given in seconds
		long timeFrom = lesson.getLesson_start_time() * 1000;
		long timeTo = lesson.getLesson_end_time() * 1000;
		timeView.setText(DateUtil.formatDateTime(timeFrom) + "至" + DateUtil.formatDateTime(timeTo));
		maxNumView.setText("满员人数：" + lesson.getMax_num() + "人");
		minNumView.setText("最少开班人数：" + lesson.getMin_num() + "人");
		contentView.setText(lesson.getContent());
		retainNumView.setText("剩余名额 " + lesson.getLeft_num() + "人");
		// Reset on every bind so the red that updateButtonState gives to open places does not stay
		// after the state changes. The button step must run after this line.
		retainNumView.setTextColor(getResources().getColor(R.color.darkGray));
		registerTimeView.setText(formatApplyTime(lesson));
		// 1 says taking this course bars taking others, 2 marks it a temporary course, and any
		// other value says others can still be taken.
		switch (lesson.getIs_unique()) {
		case 1:
			uniqueView.setText("选择此课程后不可以再选择其他课程");
			break;
		case 2:
			uniqueView.setText("此课程是临时课程");
			break;
		default:
			uniqueView.setText("选择此课程后还可以再选择其他课程");
			break;
		}
		bindSchedules();
		updateButtonState();
		bindGrades();
	}

	/**
	 * Parses the schedules JSON string, which LessonDetailHandler and
	 * CourseListActivity.saveLessons write from the schedule list. Each entry becomes one line of
	 * weekday text, start-end time and place, so two entries give two lines joined by one newline.
	 * A null or empty list leaves addressView unchanged.
	 */
	private void bindSchedules() {
		List<Schedule> listSchedule = new Gson().fromJson(lesson.getSchedules(),
				new ScheduleListType(this).getType());
		if (listSchedule != null && listSchedule.size() > 0) {
			StringBuilder strSchedule = new StringBuilder();
			for (int i = 0; i < listSchedule.size(); i++) {
				Schedule schedule = listSchedule.get(i);
				if (schedule != null) {
					strSchedule.append(schedule.week_txt + "  " + schedule.time_start_line_txt
							+ "-" + schedule.time_end_line_txt + "  " + schedule.place);
					// No newline is added after the last entry. If the last entry is null, the
					// newline already added after the entry before it remains.
					if (i != listSchedule.size() - 1) {
						strSchedule.append("\n");
					}
				}
			}
			addressView.setText(strSchedule.toString());
		}
	}

	/**
	 * States 0 (not started) and 1 (closed) turn the button grey but leave it enabled; onClick
	 * ignores them because it acts only on status 2. In status 2 a registered user sees withdraw.
	 * Otherwise, places left show enroll and turn the remaining count red, and no places left
	 * disables the button. Other status values leave the button as it was.
	 */
	private void updateButtonState() {
		switch (lesson.getApply_status()) {
		case 0:
			statusButton.setText("报名未开始");
			statusButton.setBackgroundResource(R.drawable.shape_btn_bill_grey);
			return;
		case 1:
			statusButton.setText("报名截止");
			statusButton.setBackgroundResource(R.drawable.shape_btn_bill_grey);
			return;
		case 2:
			if (lesson.getIs_register() > 0) {
				statusButton.setBackgroundResource(R.drawable.shape_blue);
				statusButton.setTextColor(getResources().getColor(R.color.white));
				statusButton.setText("退课");
				statusButton.setEnabled(true);
			} else {
				if (lesson.getLeft_num() > 0) {
					statusButton.setBackgroundResource(R.drawable.shape_blue);
					statusButton.setText("现在报名");
					statusButton.setEnabled(true);
					statusButton.setTextColor(getResources().getColor(R.color.white));
					retainNumView.setTextColor(getResources().getColor(R.color.red));
				} else {
					statusButton.setBackgroundResource(R.drawable.shape_btn_bill_grey);
					statusButton.setText("名额已满");
					statusButton.setEnabled(false);
				}

			}
			return;
		default:
			return;
		}
	}

	/**
	 * Joins each grade's orgname with "、", so grades A, B and C show as "A、B、C". Empty gradess or
	 * an empty parsed list leaves gradeView unchanged.
	 */
	private void bindGrades() {
		if (!StringUtil.isEmpty(lesson.getGradess())) {
			List<LessonGradeBean.Grade> listGrade = new Gson().fromJson(lesson.getGradess(),
					new GradeListType(this).getType());
			if (listGrade != null && listGrade.size() > 0) {
				StringBuilder strGrade = new StringBuilder();
				for (int i = 0; i < listGrade.size(); i++) {
					strGrade.append(listGrade.get(i).orgname);
					if (i != listGrade.size() - 1) {
						strGrade.append("、");
					}
				}
				gradeView.setText(strGrade.toString());
			}
		}
	}

	/**
	 * Does nothing unless lesson has a positive topoid and a lid. The button stays disabled until
	 * EnrollResponseHandler enables it in any of its callbacks, so a second tap cannot send
	 * another request meanwhile.
	 */
	private void enroll() {
		if (lesson == null || lesson.getTopoid() <= 0 || StringUtil.isEmpty(lesson.getLid())) {
			return;
		}
		statusButton.setEnabled(false);
		// Sends the device uuid, an empty string, topoid as text and the lid.
		GdnxHttpApi.getInstance().removeLesson(CourseDetailActivity.this,
				AppUtil.getUuid(getApplicationContext()), "", lesson.getTopoid() + "",
				lesson.getLid(), new EnrollResponseHandler(CourseDetailActivity.this,
						CourseDetailActivity.this));
	}

	/**
	 * Same guard and button handling as enroll, with WithdrawResponseHandler enabling the button
	 * again.
	 */
	private void withdraw() {
		if (lesson == null || lesson.getTopoid() <= 0 || StringUtil.isEmpty(lesson.getLid())) {
			return;
		}
		statusButton.setEnabled(false);
		GdnxHttpApi.getInstance().updateLesson(CourseDetailActivity.this,
				AppUtil.getUuid(getApplicationContext()), "", lesson.getTopoid() + "",
				lesson.getLid(), new WithdrawResponseHandler(CourseDetailActivity.this,
						CourseDetailActivity.this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.status:
			// Acts only while apply_status is 2. An is_register value above 0 means registered, so
			// the tap withdraws; otherwise it enrolls, matching the button label.
			if (lesson.getApply_status() == 2) {
				if (lesson.getIs_register() > 0) {
					withdraw();
				} else {
					enroll();
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Unlike enroll and withdraw, this leaves the button enabled. LessonDetailHandler rebinds with
	 * the server copy on success.
	 */
	private void loadLessonDetail() {
		if (lesson == null || lesson.getTopoid() <= 0 || StringUtil.isEmpty(lesson.getLid())) {
			return;
		}
		GdnxHttpApi.getInstance().getLessonItem(CourseDetailActivity.this,
				AppUtil.getUuid(getApplicationContext()), "", lesson.getTopoid() + "",
				lesson.getLid(), new LessonDetailHandler(CourseDetailActivity.this,
						CourseDetailActivity.this));
	}

	/**
	 * Both ends of the apply window are seconds, scaled to milliseconds and shown as "start至end".
	 */
	private String formatApplyTime(LessonBean lesson) {
		long timeFrom = lesson.getApply_start_time() * 1000;
		long timeTo = lesson.getApply_end_time() * 1000;
		return DateUtil.formatDateTime(timeFrom) + "至" + DateUtil.formatDateTime(timeTo);
	}
}
