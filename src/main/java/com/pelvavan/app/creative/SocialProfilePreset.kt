/*
 * Defines a fixed catalogue of social-profile presets and looks them up by id. Each preset carries
 * display text, a hex accent colour, a style label and a photo asset key. Lookup always returns a
 * preset, because an unknown or null id resolves to the first catalogue entry. The known-check
 * treats null the same way, so callers can validate a stored id before resolving it and get a
 * consistent answer.
 */
package com.pelvavan.app.creative

import kotlinx.serialization.Serializable

/**
 * Being Serializable lets kotlinx.serialization encode and decode a preset with all seven
 * constructor properties. The companion catalogue is not part of that encoded form. The accent is
 * kept as a "#RRGGBB" text value and is not parsed here.
 */
@Serializable
data class SocialProfilePreset(
    val id: String,
    val username: String,
    val location: String,
    val initials: String,
    val accent: String,
    val style: String,
    val photoAsset: String,
) {
    /**
     * Both lookups scan the list in order and stop at the first match, so ids must stay unique.
     * Initials need not be unique, since two entries share "SS" and only the id is compared.
     */
    companion object {
        /**
         * Order matters because the first entry, petal-notes, is the fallback for find. Reordering
         * the list changes what an unknown id resolves to. The list must stay non-empty, because
         * first() throws on an empty list. Example: find("blue-hour") returns the fourth entry,
         * while find("missing") and find(null) both return petal-notes.
         */
        val all = listOf(
            SocialProfilePreset("petal-notes", "petal.notes", "Kyoto, Japan", "PN", "#C77982", "花园日记", "6f3c5bedc7a9ddf62a8ccc4ea14769dde004dc20036c2464fc0d67b10857e74d"),
            SocialProfilePreset("slow-sunday", "slow.sunday", "Hangzhou, China", "SS", "#668C78", "松弛日常", "8f7c9c5ded78ce03c7023bc3fbe9847a0ceb3cb69cf24a220505ff9f158a4d0d"),
            SocialProfilePreset("city-in-bloom", "city.in.bloom", "Paris, France", "CB", "#D19A62", "城市漫游", "89c66482aa7b4c7e2d6453e65dafe1a29b264d17d75b10e7dbe545186ebd4a5e"),
            SocialProfilePreset("blue-hour", "bluehour.archive", "Taipei, Taiwan", "BA", "#536C9A", "蓝调纪实", "1bdca1268e515219b155265f00f4f2e6d4befb0fff84bb28af40bd892466cbcc"),
            SocialProfilePreset("table-for-two", "table.for.two", "Copenhagen, Denmark", "TT", "#AA715B", "餐桌故事", "6e98b3f22ced008d07fef2dde29b2d32b1c2d9114cd7c705095ee688e8cbed31"),
            SocialProfilePreset("softfocus-walks", "softfocus.walks", "Oregon, USA", "SW", "#6C8172", "林间散步", "a7b76fa49ba92ad85d24308f651b072581bd0d3272903e49bc2f96a9e3cc5998"),
            SocialProfilePreset("blueglass-notes", "blueglass.notes", "Seoul, Korea", "BN", "#667A91", "城市日记", "dd5acf0d0569ed22658dc8fd5c2aac8dad145175f552ad9b6d0aa704ec238141"),
            SocialProfilePreset("weekend-coffee", "weekend.coffee", "Lisbon, Portugal", "WC", "#B17A5D", "咖啡漫游", "4dcf585e5a9ebf7d354c7f35f4c4ba202ebc2e43f61857a0f2023f8d38c12c3c"),
            SocialProfilePreset("fieldlight-archive", "fieldlight.archive", "Queensland, Australia", "FA", "#698070", "自然光日常", "f6072522b1acbb4c50f89ba1be2631924c52fc81d59915b0e7ef5e35fcff4e1c"),
            SocialProfilePreset("gentle-portraits", "gentle.portraits", "Vancouver, Canada", "GP", "#8A756D", "温柔肖像", "a9968c9a7dfe4e2fd7fb88afc805a576cbb26f1406f72acb47230a1a8e43002b"),
            SocialProfilePreset("silver-lines", "silver.lines", "Porto, Portugal", "SL", "#7B858C", "银发日常", "21ff6c7af7634c15e4fd90a663af2a7016301344236d1cb75aa1bf27cf084812"),
            SocialProfilePreset("golden-years", "golden.years", "Cape Town, South Africa", "GY", "#A9855E", "自然光肖像", "288ac47201ef5d588acac3194f2580714b3bb6cf4fc0b2b39252accb21300333"),
            SocialProfilePreset("curls-frames", "curls.frames", "Dhaka, Bangladesh", "CF", "#6F5B50", "卷发街拍", "19281c47e4824bd67bf97348189112e6e5e1d5e17f8d5b7b82c63c43c1100cf8"),
            SocialProfilePreset("quiet-light", "quiet.light", "Hanoi, Vietnam", "QL", "#657681", "冷调人像", "ca2dba1f1ad7d665f241a2f2e49aef5d6fddbcae39b3584ade6c33991b6480f9"),
            SocialProfilePreset("afro-edit", "afro.edit", "Atlanta, USA", "AE", "#865E4B", "自信肖像", "2685d741c715b1eed52c93e4791ee219188a5a7b7f5c41e87aa18263a3f340fe"),
            SocialProfilePreset("scarlet-studio", "scarlet.studio", "London, UK", "SS", "#A34D48", "红发实验", "5bd0ed948cc4ec84d599cfe71442df5fd44c2552d3367fb29defa43986576b09"),
            SocialProfilePreset("modest-moments", "modest.moments", "Kuala Lumpur, Malaysia", "MM", "#8C6E87", "温柔人像", "6c4a531737b1f5bc5f94b726649d697ac31054605f74be0e7a93e56630686961"),
            SocialProfilePreset("nordic-frames", "nordic.frames", "Stockholm, Sweden", "NF", "#7D8EA0", "金发日常", "d64bcbe50d255003d277a913cafb044039d6ba99e83444c780139418fdd9e54a"),
        )

        // Falls back to the first preset when the id is unknown or null.
        fun find(id: String?): SocialProfilePreset = all.firstOrNull { it.id == id } ?: all.first()

        // A null id counts as known.
        fun isKnown(id: String?): Boolean = id == null || all.any { it.id == id }
    }
}
