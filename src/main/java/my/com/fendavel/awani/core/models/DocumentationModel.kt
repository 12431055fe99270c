package my.com.fendavel.awani.core.models

/**
 * A CMS document (privacy policy, terms, FAQ...), shown from its content or its link.
 */
interface DocumentationModel {
    val key: String
    val title: String
    val content: String
    val link: String

    companion object {
        /**
         * Stands for "no such document".
         */
        val EMPTY_MODEL: DocumentationModel = object : DocumentationModel {
            override val key: String = ""
            override val title: String = ""
            override val content: String = ""
            override val link: String = ""
        }
    }
}
