final class MediaItem {
	String name;
	String type;
	String uploadDate;
	String userName;
	String title;
	String description;
	// shown beside the thumbnail
	String label;
	// the media's identifier in /media/{id}/... requests
	String id;
	// the thumbnail that ImageDownloader fetches
	String url;

	MediaItem(String name, String type, String uploadDate, String userName,
			String browseUrl, String mediaUrl, String albumUrl, String thumbUrl,
			String title, String description) {
		this.name = name;
		this.type = type;
		this.uploadDate = uploadDate;
		this.userName = userName;
		this.title = title;
		this.description = description;
		this.label = title;
		this.id = mediaUrl;
		this.url = thumbUrl;
	}
}
