/*
 * Holds one hairstylist's profile as plain mutable fields read and written through getters and
 * setters, with no validation, so any setter accepts null or any int. Most accessors are final;
 * those for sequence and comment and the setters for feature and hairLength can be overridden by a
 * subclass.
 */
package net.talvivo.showfa.entity.model;

public class HairstylistProfile {

	private String avatarUrl;

	private String comment;
	private int sequence;
	private String address;
	/**
	 * Kept as free text; nothing here parses or checks a date format.
	 */
	private String birthday;
	private String feature;
	/**
	 * Reached only through setFollowCount and getFollowCount, whose names are spelled differently
	 * from this field.
	 */
	private int follow_count;
	private String hairLength;
	private String imageUrl;

	private String name;

	private String nickname;
	private String phone;

	/**
	 * No range is enforced, so any int passed to setRating is stored as given.
	 */
	private int rating;

	private int reviewCount;

	private String shopName;

	private String title;

	/**
	 * Starts at 1 rather than 0, so a profile whose level is never set reports 1 from getLevel.
	 */
	private int level = 1;

	private String position;

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getComment() {
		return comment;
	}

	/**
	 * Overwrites the default of 1 with any int, including 0 or a negative value.
	 */
	public final void setLevel(int level) {
		this.level = level;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setRating(int rating) {
		this.rating = rating;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final String getName() {
		return name;
	}

	/**
	 * Stores into follow_count, the only field whose accessor name differs from its own.
	 */
	public final void setFollowCount(int followCount) {
		this.follow_count = followCount;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final void setReviewCount(int reviewCount) {
		this.reviewCount = reviewCount;
	}

	public final void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public final String getNickname() {
		return nickname;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getShopName() {
		return shopName;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final int getFollowCount() {
		return follow_count;
	}

	public final void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public final int getReviewCount() {
		return reviewCount;
	}

	public final void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public final String getAvatarUrl() {
		return avatarUrl;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final String getBirthday() {
		return birthday;
	}

	public final String getTitle() {
		return title;
	}

	public final int getLevel() {
		return level;
	}

	public final String getPhone() {
		return phone;
	}

	public final int getRating() {
		return rating;
	}

	public final String getAddress() {
		return address;
	}

	public final String getHairLength() {
		return hairLength;
	}

	public final String getFeature() {
		return feature;
	}

	public void setFeature(String feature) {
		this.feature = feature;
	}

	public void setHairLength(String hairLength) {
		this.hairLength = hairLength;
	}

	public final void setPosition(String position) {
		this.position = position;
	}

	public final String getPosition() {
		return position;
	}
}
