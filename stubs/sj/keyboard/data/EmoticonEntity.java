// Stand-in for XhsEmoticonsKeyboard (sj.keyboard): data.EmoticonEntity, one emoticon: the text it stands for and its icon.
package sj.keyboard.data;

public class EmoticonEntity {
    private long eventType;
    private String iconUri;
    private String content;

    public EmoticonEntity() {
    }

    public EmoticonEntity(String iconUri, String content) {
        this.iconUri = iconUri;
        this.content = content;
    }

    public long getEventType() { return eventType; }
    public void setEventType(long eventType) { this.eventType = eventType; }
    public String getIconUri() { return iconUri; }
    public void setIconUri(String iconUri) { this.iconUri = iconUri; }
    public void setIconUri(int iconUri) { this.iconUri = String.valueOf(iconUri); }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
