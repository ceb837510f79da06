package app.auth

/** Another Alipay login is already running. */
object LoginPending : LoginStatus

/** The user left the Alipay sign-in without granting it. */
object LoginCancelled : LoginStatus

/** The server accepted the Alipay grant and the session is stored. */
object LoginSuccess : LoginStatus
