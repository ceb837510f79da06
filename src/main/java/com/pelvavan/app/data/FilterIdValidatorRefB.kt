package com.pelvavan.app.data
