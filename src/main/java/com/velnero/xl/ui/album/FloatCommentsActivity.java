/*
 * Shows a paged comment list for one audio item and lets the user post a new comment or a reply to
 * an existing one. init wires the list, adapter and input box, then calls loadComments. Each
 * response arrives in onPageLoaded, which renders it and advances the page counter in the shared
 * pager. Tapping a comment's action calls onCommentAction, which stores replyTo and prefills the
 * input. submitComment later checks that prefix to decide whether to send a reply.
 */
package com.velnero.xl.ui.album;

import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnero.xl.R;
import com.velnero.xl.api.CommentApi;
import com.velnero.xl.domain.Comment;
import com.velnero.xl.domain.User;
import com.velnero.xl.domain.session.PageState;
import com.velnero.xl.ui.comm.BaseActivity;
import com.velnero.xl.ui.comm.CommentAdapter;
import com.velnero.xl.ui.view.CommentView;
import com.velnero.xl.ui.view.InputCommentView;
import com.velnero.xl.utils.volley.RequestManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.a_float_list)
public class FloatCommentsActivity extends BaseActivity implements CommentView.CommentViewCallback
{
	@Extra
	int audioId;
	@ViewById
	TextView titleView;
	@ViewById
	PullToRefreshListView listView;
	@ViewById
	InputCommentView inputCommentView;

	private CommentAdapter adapter;
	/**
	 * Paging state sent with each load request; it is replaced by the response's pager on every
	 * successful load.
	 */
	PageState<Comment> pager;
	User user;
	/**
	 * Comment the next submission replies to. It stays set after a submit, so reply mode depends
	 * only on the text prefix.
	 */
	Comment replyTo;

	@AfterViews
	void init()
	{
		pager = new PageState<Comment>();
		// Starts at page 1; onPageLoaded advances it after each page arrives.
		pager.setPage(1);
		titleView.setText("评论");
		// Only pulling from the bottom is enabled, and that pull requests the next page.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.setOnRefreshListener(new FloatCommentsRefreshListener(this));
		adapter = new CommentAdapter(this);
		adapter.setColorMode(1);
		adapter.setCallback(this);
		listView.setAdapter(adapter);

		inputCommentView.setHint("评论点什么吧~");
		inputCommentView.setColorMode(1);
		inputCommentView.setInputCommentCallback(new CommentInputListener(this));

		loadComments();
	}

	final void submitComment(String commentText)
	{
		showCancellableProgress("提交评论", new CancelRequestListener(this, commentText));

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", audioId);
		params.put("nickname", user.getNickName());
		params.put("content", commentText);
		params.put("type", "audio");
		params.put("isReply", "0");
		params.put("fromUserId", user.getId());
		
		// A comment counts as a reply only while the text still begins with the prefix. Example:
		// after tapping a comment by Ann the box holds "@ Ann "; sending "@ Ann nice" yields
		// isReply 1 and content "nice". If the prefix has been deleted, the text is sent as a
		// plain comment.
		if (replyTo != null && commentText.startsWith(withReplyPrefix(replyTo.getFromUserNickname())))
		{//是一个回复
			params.put("isReply", "1");
			params.put("toUserId", replyTo.getFromUserId());
			params.put("belongCommentId", replyTo.getId());
			params.put("content", commentText.replace(withReplyPrefix(replyTo.getFromUserNickname()),""));
		}

		// The comment text is used as the request tag, the same value that is handed to the cancel
		// listener.
		RequestManager.addRequestWithTag(CommentApi.submitComment(params, new CommentPostListener(this), new CommentPostErrorListener(this, this)), commentText);
	}

	void loadComments()
	{
		CommentApi.requestComments(audioId, "audio", pager, new CommentsLoadListener(this),
		        new CommentsLoadErrorListener(this, this));
	}

	void onPageLoaded(PageState<Comment> pager)
	{
		listView.onRefreshComplete();
		this.pager = pager;
		showComments(pager.getItems());
		// The counter is advanced after rendering, so the next pull asks for the following page:
		// once page 1 is loaded, the counter becomes 2.
		pager.setPage(pager.getPage() + 1);
	}

	private void showComments(List<Comment> comments)
	{
		// An empty or missing page turns off pulling, so no further loads are attempted.
		if (comments == null || comments.isEmpty())
		{
			listView.setMode(PullToRefreshBase.Mode.DISABLED);
			return;
		}

		listView.setMode(pager.isLast() ? PullToRefreshBase.Mode.DISABLED : PullToRefreshBase.Mode.PULL_FROM_END);
		adapter.setItems(comments);
	}

	@Click
	void onCloseClicked()
	{
		onBackPressed();
	}

	@Override
	public void onBackPressed()
	{
		finish();
		overridePendingTransition(0, R.anim.activity_close_exit);
	}

	@Override
	public void onCommentAction(CommentView commentView, Comment comment)
	{
		replyTo = comment;
		inputCommentView.setInputText(withReplyPrefix(comment.getFromUserNickname()));
		inputCommentView.focusInput();
	}
	
	/**
	 * Example: "Ann" gives "@ Ann ", with a trailing space that is part of the prefix matched in
	 * submitComment.
	 */
	private String withReplyPrefix(String userName)
	{
		return "@ " + userName + " ";
	}

}
