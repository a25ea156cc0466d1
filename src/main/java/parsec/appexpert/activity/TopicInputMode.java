/*
 * The two input modes of the topic detail screen: text or voice.
 */
package parsec.appexpert.activity;

enum TopicInputMode
{
  Text, Voice;
}
