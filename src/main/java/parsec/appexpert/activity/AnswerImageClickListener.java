/*
 * Plays an answer's voice clip on click: each click builds a new AudioPlayer from the activity,
 * the tapped image view, and the answer's voice and duration, then starts it. No player is kept,
 * so every click makes a fresh one.
 */
package parsec.appexpert.activity;

import android.view.View;
import android.widget.ImageView;

import parsec.appexpert.model.Comment;
import parsec.appexpert.utils.audio.AudioPlayer;

final class AnswerImageClickListener
  implements View.OnClickListener
{
  final TopicDetailActivity activity;
  final ImageView imageView;
  final Comment answer;

  AnswerImageClickListener(TopicDetailActivity paramTopicDetailActivity, ImageView paramImageView, Comment paramComment)
  {
    this.activity = paramTopicDetailActivity;
    this.imageView = paramImageView;
    this.answer = paramComment;
  }

  @Override
  public final void onClick(View paramView)
  {
    new AudioPlayer(this.activity, this.imageView, this.answer.voice, this.answer.duration).play();
  }
}
