/*
 * Declares reporting a comment, checking whether it is reported and withdrawing the report, each
 * by comment id.
 */
package com.app.infoligaindonesia.api.contract;

/**
 * Comment ids are plain ints. No range or duplicate rule is fixed by this contract.
 */
public interface CommentReportRepository {

    void report(int commentId);

    boolean isReported(int commentId);

    void cancelReport(int commentId);
}
