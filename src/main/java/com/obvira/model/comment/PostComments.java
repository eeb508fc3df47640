/*
 * Carries the input for posting a comment: the reply text, a comment path, a reply mode code, the
 * UserRef being replied to and an attached PostForm. It implements Serializable, so PostForm and
 * UserRef must be serializable as well for a whole instance to serialize.
 */
package com.obvira.model.comment;

import com.obvira.model.form.PostForm;
import com.obvira.model.form.UserRef;

import java.io.Serializable;

/**
 * Description: 发布评论
 */

public class PostComments implements Serializable {

    /**
     * Starts false and changes only through setFaceStatus.
     */
    private boolean faceStatus=false;

    public boolean isFaceStatus() {
        return faceStatus;
    }

    public void setFaceStatus(boolean faceStatus) {
        this.faceStatus = faceStatus;
    }

    private PostForm postForm;

    public PostForm getPostForm() {
        return postForm;
    }

    public void setPostForm(PostForm postForm) {
        this.postForm = postForm;
    }


    private String replyContent;//回复的评论内容

    private String commentpath;

    /**
     * The constants at the end of this class give the codes 1, 2 and 3. The setter accepts any
     * int, and an unset field reads 0, which matches none of them.
     */
    private int replycode;

    private UserRef userRef;

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getCommentpath() {
        return commentpath;
    }

    public void setCommentpath(String commentpath) {
        this.commentpath = commentpath;
    }


    public int getReplycode() {
        return replycode;
    }

    public void setReplycode(int replycode) {
        this.replycode = replycode;
    }

    public UserRef getUserRef() {
        return userRef;
    }

    public void setUserRef(UserRef userRef) {
        this.userRef = userRef;
    }

    /**
     * The constants are not declared in numeric order: replay is 1, replayothers is 2 and
     * amaquestion is 3.
     */
    public  static  final int replay=1;//回复评论

    public  static  final int amaquestion=3;//问题详情评论

    public  static  final int replayothers=2;//回复他人
}
